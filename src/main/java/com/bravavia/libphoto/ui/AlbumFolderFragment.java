/*
 * Fragment listing album folders in a vertical RecyclerView. The folder list arrives through
 * newInstance as a serializable argument and is read back in onCreate. inflateView uses the bound
 * view fields, starts the loading indicator, then builds the adapter, which ends loading at once.
 * Tapping a row passes the folder at that position to the host through AlbumViewListener, as long
 * as the host implements it.
 */
package com.bravavia.libphoto.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;
import com.bravavia.libphoto.R;
import com.bravavia.libphoto.R2;
import com.bravavia.libphoto.adapter.PhotoAlbumAdapter;
import com.bravavia.libphoto.bean.AlbumFolderInfo;
import com.bravavia.libphoto.presenter.AlbumViewListener;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.List;

public class AlbumFolderFragment extends BaseFragment {
    /**
     * This key stores and reads back the folder list in the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R2.id.my_recycler_view)
    RecyclerView mRecyclerView;
    private List<AlbumFolderInfo> mAlbumFolderInfoList;
    private PhotoAlbumAdapter mAdapter;
    private AlbumViewListener mAlbumView;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.text_hint)
    TextView mLoadTv;
    private LoadingUtils loadingUtils;

    public AlbumFolderFragment() {
    }

    public static AlbumFolderFragment newInstance(List<AlbumFolderInfo> AlbumFolderInfoList) {
        AlbumFolderFragment fragment = new AlbumFolderFragment();
        Bundle args = new Bundle();
        // The cast requires a list implementation that is Serializable, such as ArrayList;
        // otherwise it throws ClassCastException.
        args.putSerializable(ARG_PARAM1, (Serializable) AlbumFolderInfoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter calls size() on this list, so the fragment has to be created through
        // newInstance for the list to be set.
        if (getArguments() != null) {
            mAlbumFolderInfoList = (List<AlbumFolderInfo>) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.photo_fragment_photogallery_layout;
    }

    @Override
    protected void inflateView(View rootView) {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The onSuccess hook is left empty. starLoad shows the indicator until initAdapter calls
        // successLoad.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView,"") {
            @Override
            public void onSuccess() {
            }
        };
        loadingUtils.starLoad();
        initAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements AlbumViewListener; otherwise row taps
        // do nothing.
        if (context instanceof AlbumViewListener) {
            mAlbumView = (AlbumViewListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops taps after detach from reaching the old host.
        mAlbumView = null;
    }

    private void initAdapter() {
        Rlog.d("AlbumPhoto", "initAdapter mAlbumFolderInfoList:" + mAlbumFolderInfoList.size());
        mAdapter = new PhotoAlbumAdapter(mContext, mAlbumFolderInfoList);
        mAdapter.setOnItemClickLitener(new PhotoAlbumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String folderPath) {
                if (mAlbumView != null) {
                    // The position indexes the same list the adapter was built from, so row n maps
                    // to folder n.
                    AlbumFolderInfo AlbumFolderInfo = mAlbumFolderInfoList.get(position);
                    mAlbumView.switchAlbumFolder(AlbumFolderInfo);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Both branches end loading; an empty list also shows an empty-album toast.
        if (mAlbumFolderInfoList.size() > 0) {
            loadingUtils.successLoad();
        } else {
            loadingUtils.successLoad();
            ToastHelper.show("相册为空");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before inflateView ran. Stopping the load and
        // dropping the reference prevent a second stop.
        if (null != loadingUtils){
            loadingUtils.stopLoad();
            loadingUtils = null;
        }
    }
}
