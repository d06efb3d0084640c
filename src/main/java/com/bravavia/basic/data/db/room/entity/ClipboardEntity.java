package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * One saved clipboard text (table clipboard) that can be sent to a cloud phone. content is
 * unique; create_time (milliseconds) is refreshed when the text is used again and orders the list.
 */
@Entity(tableName = "clipboard", indices = {@Index(value = {"content"}, unique = true)})
public class ClipboardEntity {
    // An id of 0 on insert lets the database pick the next id. A nonzero id is stored as given.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    // The unique index makes a second save of the same text conflict with the existing row instead
    // of adding another.
    @ColumnInfo(name = "content")
    private String content;
    @ColumnInfo(name = "create_time")
    private long create_time;

    public ClipboardEntity() {
    }

    /**
     * A new text, stamped with the current time; id 0 lets the database assign one.
     */
    @Ignore
    public ClipboardEntity(String content) {
        this.content = content;
        // The time is in milliseconds since the epoch, so a later use sorts after an earlier one.
        this.create_time = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
