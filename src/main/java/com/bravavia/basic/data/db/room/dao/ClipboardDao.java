/*
 * Declares clipboard history operations: inserting an entry, listing all entries, updating an
 * entry's time or content, finding one by content, deleting by id or content, and clearing the
 * table.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.ClipboardEntity;

import java.util.List;

public interface ClipboardDao {
    void insertClipoard(ClipboardEntity clipboardEntity);

    List<ClipboardEntity> queryClipoardAll();

    void updateClipoardTime(String content, long time);

    void updateClipboardContent(int id, String content);

    ClipboardEntity getClipboardByContent(String content);

    void deleteClipboardById(int id);

    void deleteClipboardFromDatabase(String content);

    public void deleteClipoardTable();
}
