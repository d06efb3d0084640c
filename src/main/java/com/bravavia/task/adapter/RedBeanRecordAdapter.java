/*
 * Lists red-bean change events in a `RecyclerView`, one row per event, in list order. The
 * overridden adapter callbacks delegate to `createItemViewHolder` and `bindItem`. `setEvents`
 * swaps in a new list and refreshes every row.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.task.R;
import com.bravavia.task.bean.RedBeanEvent;

import java.text.SimpleDateFormat;
import java.util.List;

public class RedBeanRecordAdapter extends RecyclerView.Adapter<RedBeanRecordAdapter.ViewHolder> {
  private Context context;
  private List<RedBeanEvent> events;

  @Override
  public void onBindViewHolder(@NonNull RedBeanRecordAdapter.ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createItemViewHolder(parent,viewType);
  }

  public RedBeanRecordAdapter(Context context,
      List<RedBeanEvent> redBeanEventList) {
    this.context = context;
    this.events = redBeanEventList;
  }

  /**
   * A null list is ignored and the current list stays in place; an adapter that starts from null
   * can be filled later through this method.
   */
  public void setEvents(List<RedBeanEvent> events) {
    if (events == null) {
      return;
    }

    this.events = events;
    notifyDataSetChanged();
  }

  @NonNull public RedBeanRecordAdapter.ViewHolder createItemViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    return new RedBeanRecordAdapter.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.task_item_redbean_record, parent, false));
  }

  public void bindItem(@NonNull RedBeanRecordAdapter.ViewHolder holder,
      int position) {
    RedBeanEvent event = events.get(position);
    holder.event.setText(event.getType());
    // A strictly positive amount gets an explicit "+" and the grey color. Zero and negative
    // amounts take the other branch with the red color resource, e.g. 5 shows "+5", -3 shows "-3"
    // and 0 shows "0".
    if (event.getAmount() > 0) {
      holder.redbean.setText("+" + event.getAmount());
      holder.redbean.setTextColor(context.getResources().getColor(R.color.basic_color_7d7e83));
    } else {
      holder.redbean.setText(event.getAmount() + "");
      holder.redbean.setTextColor(
          context.getResources().getColor(R.color.task_item_red_bean_red_color));
    }

    // A new formatter is built on each bind and uses the device's default locale and time zone.
    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    holder.time.setText(dataFormat.format(event.getTime()));
  }

  @Override public int getItemCount() {
    // The size reflects the list most recently passed in; the adapter holds the reference, so
    // outside changes to that list also change this value.
    return events.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.event)
    TextView event;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.redbean)
    TextView redbean;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
