/*
 * Stores FeedItem objects as rows of the PersonalisedStories table and reads them back,
 * implementing PageDao. Writes bind each FeedItem field to a fixed numbered parameter. Reads copy
 * every column back into a new FeedItem, turning stored 0/1 integers into booleans. Both
 * directions pass the two list fields through EntityListConverter and CategoryListConverter. The
 * constructor builds two reusable statement helpers on the shared RoomDatabase. The single-row
 * insert and the delete-all each run in their own transaction, while the three reads run as plain
 * queries. Two of the reads filter by category, and one of those also pages backwards by
 * dateString.
 */
package com.ralvotor.whitelabel.PersonalisedFeed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralvotor.whitelabel.feed.FeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Each reader looks up its column indexes by name on every call, and a missing column throws. The
 * three readers map rows in the same way, so a change to one column has to be made in all of them.
 */
@SuppressWarnings("unchecked")
public final class PersonalisedStoryDaoImpl implements PageDao {
  /**
   * This is the database that every statement runs on. insert and deleteAll also use it to begin
   * and end their transactions.
   */
  private final RoomDatabase __db;

  /**
   * This helper is created once and reused for every insert. Its column list and the bind
   * positions in bind must stay in the same order.
   */
  private final EntityInsertionAdapter<FeedItem> __insertionAdapterOfPersonalisedStory;

  /**
   * This holds the one reusable DELETE statement. Every acquire must be matched by a release so
   * the next caller can use the shared instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The constructor only prepares the two helpers; no SQL runs until a method is called.
   */
  public PersonalisedStoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalisedStory = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint, such as a repeated key, without
        // throwing, so an insert never replaces a story that is already stored. nullif(?, 0) turns
        // an id of 0 into NULL, so an item whose id was never set is inserted with no explicit id.
        // Any other id, say 42, is written as given.
        return "INSERT OR IGNORE INTO `PersonalisedStories`(`id`,`postId`,`title`,`fullImageCaption`,`postType`,`fullImage`,`thumbImage`,`mediumImage`,`byLine`,`shareUrl`,`dateString`,`categoryName`,`categoryId`,`excerpt`,`youTubeUrl`,`guid`,`tags`,`categoryNameDisplay`,`pollId`,`pollExpireTime`,`categoryType`,`body`,`isLiveStory`,`isVideo`,`isGallery`,`isRead`,`isPinPost`,`isWebPage`,`entitiesArrayList`,`categoryArray`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // id is bound without a null check because getId supplies a primitive that cannot be null.
        stmt.bindLong(1, value.getId());
        // Each nullable string goes through bindNull instead of bindString, because bindString
        // does not accept null.
        if (value.postId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.fullImageCaption == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fullImageCaption);
        }
        if (value.postType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.postType);
        }
        if (value.fullImage == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fullImage);
        }
        if (value.thumbImage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.thumbImage);
        }
        if (value.mediumImage == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mediumImage);
        }
        if (value.byLine == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.byLine);
        }
        if (value.shareUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.shareUrl);
        }
        if (value.dateString == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.dateString);
        }
        if (value.categoryName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.categoryName);
        }
        if (value.categoryId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.categoryId);
        }
        if (value.excerpt == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.excerpt);
        }
        if (value.youTubeUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.youTubeUrl);
        }
        if (value.guid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.guid);
        }
        if (value.tags == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.tags);
        }
        if (value.categoryNameDisplay == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.categoryNameDisplay);
        }
        if (value.pollId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.pollId);
        }
        if (value.pollExpireTime == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.pollExpireTime);
        }
        if (value.categoryType == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.categoryType);
        }
        if (value.body == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.body);
        }
        // Flags are stored as integers, true as 1 and false as 0. The readers turn them back into
        // booleans with a != 0 test.
        final int _tmp;
        _tmp = value.isLiveStory() ? 1 : 0;
        stmt.bindLong(23, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isVideo ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isGallery ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRead ? 1 : 0;
        stmt.bindLong(26, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isPinPost ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isWebPage ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        // The entity list is turned into one string before it is stored. If the converter returns
        // null, the column is set to NULL, and the readers later pass that null back to
        // EntityListConverter.toList.
        final String _tmp_6 = EntityListConverter.fromList(value.entitiesArrayList);
        if (_tmp_6 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_6);
        }
        // The readers search this stored category text with LIKE, so its format decides which
        // stories getByCategory and getByCategoryBefore return.
        final String _tmp_7 = CategoryListConverter.fromList(value.categoryArray);
        if (_tmp_7 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_7);
        }
      }
    };
    // This DELETE has no WHERE clause, so it empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PersonalisedStories";
        return _query;
      }
    };
  }

  @Override
  public List<FeedItem> getAll() {
    final String _sql = "SELECT * FROM PersonalisedStories";
    // The query takes zero bind arguments. acquire draws a query object from a pool, so the
    // release in the finally block must always run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking call if a suspending transaction is active on the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each index is looked up once before the loop, so a missing column throws here, before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFullImageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "fullImageCaption");
      final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "postType");
      final int _cursorIndexOfFullImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fullImage");
      final int _cursorIndexOfThumbImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbImage");
      final int _cursorIndexOfMediumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumImage");
      final int _cursorIndexOfByLine = CursorUtil.getColumnIndexOrThrow(_cursor, "byLine");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfYouTubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "youTubeUrl");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCategoryNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryNameDisplay");
      final int _cursorIndexOfPollId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollId");
      final int _cursorIndexOfPollExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pollExpireTime");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfIsLiveStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveStory");
      final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
      final int _cursorIndexOfIsGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "isGallery");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsPinPost = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinPost");
      final int _cursorIndexOfIsWebPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebPage");
      final int _cursorIndexOfEntitiesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "entitiesArrayList");
      final int _cursorIndexOfCategoryArray = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryArray");
      // getCount sizes the result list to the row count before the loop starts.
      final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FeedItem _item;
        _item = new FeedItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.postId = _cursor.getString(_cursorIndexOfPostId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.fullImageCaption = _cursor.getString(_cursorIndexOfFullImageCaption);
        _item.postType = _cursor.getString(_cursorIndexOfPostType);
        _item.fullImage = _cursor.getString(_cursorIndexOfFullImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.mediumImage = _cursor.getString(_cursorIndexOfMediumImage);
        _item.byLine = _cursor.getString(_cursorIndexOfByLine);
        _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.dateString = _cursor.getString(_cursorIndexOfDateString);
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
        _item.youTubeUrl = _cursor.getString(_cursorIndexOfYouTubeUrl);
        _item.guid = _cursor.getString(_cursorIndexOfGuid);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.categoryNameDisplay = _cursor.getString(_cursorIndexOfCategoryNameDisplay);
        _item.pollId = _cursor.getString(_cursorIndexOfPollId);
        _item.pollExpireTime = _cursor.getString(_cursorIndexOfPollExpireTime);
        _item.categoryType = _cursor.getString(_cursorIndexOfCategoryType);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        final boolean _tmpIsLiveStory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiveStory);
        // Any nonzero value counts as true. A 1 written by bind reads back as true, and a 0 reads
        // back as false.
        _tmpIsLiveStory = _tmp != 0;
        _item.setLiveStory(_tmpIsLiveStory);
        final boolean _tmpIsVideo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_1 != 0;
        _item.isVideo = _tmpIsVideo;
        final boolean _tmpIsGallery;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGallery);
        _tmpIsGallery = _tmp_2 != 0;
        _item.isGallery = _tmpIsGallery;
        final boolean _tmpIsRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_3 != 0;
        _item.isRead = _tmpIsRead;
        final boolean _tmpIsPinPost;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinPost);
        _tmpIsPinPost = _tmp_4 != 0;
        _item.isPinPost = _tmpIsPinPost;
        final boolean _tmpIsWebPage;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWebPage);
        _tmpIsWebPage = _tmp_5 != 0;
        _item.isWebPage = _tmpIsWebPage;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfEntitiesArrayList);
        // The two list fields are rebuilt from their stored text by the same converters that bind
        // used to write them.
        _item.entitiesArrayList = EntityListConverter.toList(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfCategoryArray);
        _item.categoryArray = CategoryListConverter.toList(_tmp_7);
        // Each row becomes a new FeedItem, so the returned items are not shared with earlier
        // calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup or a converter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedItem> getByCategory(final String categoryId) {
    final String _sql = "SELECT * FROM PersonalisedStories WHERE categoryArray LIKE '%' || ? || '%' ORDER BY dateString desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If categoryId is null, SQLite makes the concatenated pattern NULL, so LIKE is never true and
    // the list comes back empty.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The id is bound as a parameter rather than written into the SQL, so quotes in it cannot
      // change the statement. Any % or _ inside it still acts as a LIKE wildcard.
      _statement.bindString(_argIndex, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    // Reading starts only after the single argument is bound; a parameter left unbound would match
    // as NULL.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFullImageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "fullImageCaption");
      final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "postType");
      final int _cursorIndexOfFullImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fullImage");
      final int _cursorIndexOfThumbImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbImage");
      final int _cursorIndexOfMediumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumImage");
      final int _cursorIndexOfByLine = CursorUtil.getColumnIndexOrThrow(_cursor, "byLine");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfYouTubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "youTubeUrl");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCategoryNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryNameDisplay");
      final int _cursorIndexOfPollId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollId");
      final int _cursorIndexOfPollExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pollExpireTime");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfIsLiveStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveStory");
      final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
      final int _cursorIndexOfIsGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "isGallery");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsPinPost = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinPost");
      final int _cursorIndexOfIsWebPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebPage");
      final int _cursorIndexOfEntitiesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "entitiesArrayList");
      final int _cursorIndexOfCategoryArray = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryArray");
      final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
      // Each row is turned into a FeedItem exactly as in getAll.
      while (_cursor.moveToNext()) {
        final FeedItem _item;
        _item = new FeedItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.postId = _cursor.getString(_cursorIndexOfPostId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.fullImageCaption = _cursor.getString(_cursorIndexOfFullImageCaption);
        _item.postType = _cursor.getString(_cursorIndexOfPostType);
        _item.fullImage = _cursor.getString(_cursorIndexOfFullImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.mediumImage = _cursor.getString(_cursorIndexOfMediumImage);
        _item.byLine = _cursor.getString(_cursorIndexOfByLine);
        _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.dateString = _cursor.getString(_cursorIndexOfDateString);
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
        _item.youTubeUrl = _cursor.getString(_cursorIndexOfYouTubeUrl);
        _item.guid = _cursor.getString(_cursorIndexOfGuid);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.categoryNameDisplay = _cursor.getString(_cursorIndexOfCategoryNameDisplay);
        _item.pollId = _cursor.getString(_cursorIndexOfPollId);
        _item.pollExpireTime = _cursor.getString(_cursorIndexOfPollExpireTime);
        _item.categoryType = _cursor.getString(_cursorIndexOfCategoryType);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        final boolean _tmpIsLiveStory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiveStory);
        _tmpIsLiveStory = _tmp != 0;
        _item.setLiveStory(_tmpIsLiveStory);
        final boolean _tmpIsVideo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_1 != 0;
        _item.isVideo = _tmpIsVideo;
        final boolean _tmpIsGallery;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGallery);
        _tmpIsGallery = _tmp_2 != 0;
        _item.isGallery = _tmpIsGallery;
        final boolean _tmpIsRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_3 != 0;
        _item.isRead = _tmpIsRead;
        final boolean _tmpIsPinPost;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinPost);
        _tmpIsPinPost = _tmp_4 != 0;
        _item.isPinPost = _tmpIsPinPost;
        final boolean _tmpIsWebPage;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWebPage);
        _tmpIsWebPage = _tmp_5 != 0;
        _item.isWebPage = _tmpIsWebPage;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfEntitiesArrayList);
        _item.entitiesArrayList = EntityListConverter.toList(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfCategoryArray);
        _item.categoryArray = CategoryListConverter.toList(_tmp_7);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool here, after the cursor that uses it is closed.
      _statement.release();
    }
  }

  @Override
  public List<FeedItem> getByCategoryBefore(final String categoryId, final String dateString) {
    // Both the < test and the ORDER BY compare dateString as text, so the two always agree on what
    // counts as older.
    final String _sql = "SELECT * FROM PersonalisedStories WHERE categoryArray LIKE '%' || ? || '%' AND dateString < ? ORDER BY dateString desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Placeholders are numbered in the order the ? marks appear in the SQL: the category is first
    // and the date is second.
    _argIndex = 2;
    // If dateString is null, the < comparison gives NULL for every row, so no row qualifies and
    // the list is empty.
    if (dateString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateString);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFullImageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "fullImageCaption");
      final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "postType");
      final int _cursorIndexOfFullImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fullImage");
      final int _cursorIndexOfThumbImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbImage");
      final int _cursorIndexOfMediumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumImage");
      final int _cursorIndexOfByLine = CursorUtil.getColumnIndexOrThrow(_cursor, "byLine");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfYouTubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "youTubeUrl");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCategoryNameDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryNameDisplay");
      final int _cursorIndexOfPollId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollId");
      final int _cursorIndexOfPollExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pollExpireTime");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfIsLiveStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiveStory");
      final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
      final int _cursorIndexOfIsGallery = CursorUtil.getColumnIndexOrThrow(_cursor, "isGallery");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsPinPost = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinPost");
      final int _cursorIndexOfIsWebPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebPage");
      final int _cursorIndexOfEntitiesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "entitiesArrayList");
      final int _cursorIndexOfCategoryArray = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryArray");
      // When no row passes both tests, the method returns an empty list rather than null.
      final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FeedItem _item;
        _item = new FeedItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.postId = _cursor.getString(_cursorIndexOfPostId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.fullImageCaption = _cursor.getString(_cursorIndexOfFullImageCaption);
        _item.postType = _cursor.getString(_cursorIndexOfPostType);
        _item.fullImage = _cursor.getString(_cursorIndexOfFullImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.mediumImage = _cursor.getString(_cursorIndexOfMediumImage);
        _item.byLine = _cursor.getString(_cursorIndexOfByLine);
        _item.shareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.dateString = _cursor.getString(_cursorIndexOfDateString);
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
        _item.youTubeUrl = _cursor.getString(_cursorIndexOfYouTubeUrl);
        _item.guid = _cursor.getString(_cursorIndexOfGuid);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.categoryNameDisplay = _cursor.getString(_cursorIndexOfCategoryNameDisplay);
        _item.pollId = _cursor.getString(_cursorIndexOfPollId);
        _item.pollExpireTime = _cursor.getString(_cursorIndexOfPollExpireTime);
        _item.categoryType = _cursor.getString(_cursorIndexOfCategoryType);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        final boolean _tmpIsLiveStory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiveStory);
        _tmpIsLiveStory = _tmp != 0;
        _item.setLiveStory(_tmpIsLiveStory);
        final boolean _tmpIsVideo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIsVideo = _tmp_1 != 0;
        _item.isVideo = _tmpIsVideo;
        final boolean _tmpIsGallery;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGallery);
        _tmpIsGallery = _tmp_2 != 0;
        _item.isGallery = _tmpIsGallery;
        final boolean _tmpIsRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_3 != 0;
        _item.isRead = _tmpIsRead;
        final boolean _tmpIsPinPost;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPinPost);
        _tmpIsPinPost = _tmp_4 != 0;
        _item.isPinPost = _tmpIsPinPost;
        final boolean _tmpIsWebPage;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsWebPage);
        _tmpIsWebPage = _tmp_5 != 0;
        _item.isWebPage = _tmpIsWebPage;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfEntitiesArrayList);
        _item.entitiesArrayList = EntityListConverter.toList(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfCategoryArray);
        _item.categoryArray = CategoryListConverter.toList(_tmp_7);
        _result.add(_item);
      }
      // The list is complete before it is returned, and the finally block then frees the cursor
      // and the statement.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FeedItem story) {
    __db.assertNotSuspendingTransaction();
    // The transaction starts after the suspending-transaction check, so a rejected call never
    // opens a transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonalisedStory.insert(story);
      // This line is reached only if the insert did not throw. Without it, endTransaction rolls
      // the write back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both the success and failure paths. It commits only when the
      // transaction was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends. The
    // finally block returns the shared instance even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method ignores that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
