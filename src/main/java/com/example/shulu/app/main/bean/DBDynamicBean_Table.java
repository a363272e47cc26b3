/*
 * Maps DBDynamicBean to the SQLite table `DBDynamicBean` for DBFlow. The static Property constants
 * name each column for use in queries. The SQL string methods supply the create, insert, update
 * and delete statements. The bind methods fill those statements' placeholders from the model's
 * getters, in one fixed column order. loadFromCursor works the other way, copying a result row
 * back into a model through its setters. Rows are identified by id alone: exists, the update's
 * WHERE clause and the delete statement all match on it.
 */
package com.example.shulu.app.main.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DBDynamicBean_Table extends ModelAdapter<DBDynamicBean> {

  /**
   * Column handles for building typed queries, for example DBDynamicBean_Table.id.eq(5L). Each
   * name matches a back-quoted column name used in the SQL strings below.
   */
  public static final Property<Long> id = new Property<Long>(DBDynamicBean.class, "id");

  public static final Property<Long> uid = new Property<Long>(DBDynamicBean.class, "uid");

  public static final Property<Integer> type = new Property<Integer>(DBDynamicBean.class, "type");

  public static final Property<String> content = new Property<String>(DBDynamicBean.class, "content");

  public static final Property<Integer> likeCount = new Property<Integer>(DBDynamicBean.class, "likeCount");

  public static final Property<Integer> commentsCount = new Property<Integer>(DBDynamicBean.class, "commentsCount");

  public static final Property<String> path = new Property<String>(DBDynamicBean.class, "path");

  public static final Property<String> name = new Property<String>(DBDynamicBean.class, "name");

  public static final Property<String> avatar = new Property<String>(DBDynamicBean.class, "avatar");

  public static final Property<String> wayTime = new Property<String>(DBDynamicBean.class, "wayTime");

  public static final Property<Integer> gender = new Property<Integer>(DBDynamicBean.class, "gender");

  public static final Property<Integer> age = new Property<Integer>(DBDynamicBean.class, "age");

  public static final Property<Integer> permissionStatus = new Property<Integer>(DBDynamicBean.class, "permissionStatus");

  public static final Property<String> showTime = new Property<String>(DBDynamicBean.class, "showTime");

  public static final Property<String> hasRecord = new Property<String>(DBDynamicBean.class, "hasRecord");

  public static final Property<String> picList = new Property<String>(DBDynamicBean.class, "picList");

  /**
   * Lists the columns in the same order as the create and insert statements and the bind indices 1
   * through 16; adding a column means updating all of these places together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, type, content, likeCount, commentsCount, path, name, avatar, wayTime, gender, age, permissionStatus, showTime, hasRecord, picList};

  public DBDynamicBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBDynamicBean> getModelClass() {
    return DBDynamicBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, not a copy, so a change to an element is seen by
    // every caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String quoName) {
    // The cases are back-quoted names, so a name matches only in the form quoteIfNeeded returns. Any other
    // name throws IllegalArgumentException.
    String quoted = QueryBuilder.quoteIfNeeded(quoName);
    switch (quoted) {
      case "`id`":
        return id;
      case "`uid`":
        return uid;
      case "`type`":
        return type;
      case "`content`":
        return content;
      case "`likeCount`":
        return likeCount;
      case "`commentsCount`":
        return commentsCount;
      case "`path`":
        return path;
      case "`name`":
        return name;
      case "`avatar`":
        return avatar;
      case "`wayTime`":
        return wayTime;
      case "`gender`":
        return gender;
      case "`age`":
        return age;
      case "`permissionStatus`":
        return permissionStatus;
      case "`showTime`":
        return showTime;
      case "`hasRecord`":
        return hasRecord;
      case "`picList`":
        return picList;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    // Already back-quoted, so the name can be put into SQL text as is.
    return "`DBDynamicBean`";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run repeatedly without error. It also means an existing table keeps
    // its old columns, so a column added here does not appear in an already created database.
    // Because id is the primary key, a plain INSERT of a second row with the same id fails.
    return "CREATE TABLE IF NOT EXISTS `DBDynamicBean`(`id` INTEGER, `uid` INTEGER, `type` INTEGER, `content` TEXT, `likeCount` INTEGER, `commentsCount` INTEGER, `path` TEXT, `name` TEXT, `avatar` TEXT, `wayTime` TEXT, `gender` INTEGER, `age` INTEGER, `permissionStatus` INTEGER, `showTime` TEXT, `hasRecord` TEXT, `picList` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets all sixteen columns, including id, and then matches on id through a seventeenth
    // placeholder. bindToUpdateStatement binds the model's id to both, so the row updated is the
    // one whose id equals the model's current id.
    return "UPDATE `DBDynamicBean` SET `id`=?,`uid`=?,`type`=?,`content`=?,`likeCount`=?,`commentsCount`=?,`path`=?,`name`=?,`avatar`=?,`wayTime`=?,`gender`=?,`age`=?,`permissionStatus`=?,`showTime`=?,`hasRecord`=?,`picList`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder takes the id of the row to delete.
    return "DELETE FROM `DBDynamicBean` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Sixteen placeholders in column order; bindToInsertStatement fills them at indices 1 + start
    // through 16 + start.
    return "INSERT INTO `DBDynamicBean`(`id`,`uid`,`type`,`content`,`likeCount`,`commentsCount`,`path`,`name`,`avatar`,`wayTime`,`gender`,`age`,`permissionStatus`,`showTime`,`hasRecord`,`picList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final DBDynamicBean newInstance() {
    return new DBDynamicBean();
  }

  @Override
  public final boolean exists(DBDynamicBean model, DatabaseWrapper wrapper) {
    // Counts the rows matched by getPrimaryConditionClause, that is, rows whose `id` equals the
    // model's id, against the given database wrapper.
    return SQLite.selectCountOf().from(DBDynamicBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DBDynamicBean model) {
    // Builds a clause with one condition; for a model with id 42 it reads `id`=42. Every lookup of
    // a single row in this adapter relies on this clause being id alone.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBDynamicBean model) {
    // Keys are back-quoted column names. int fields are stored as Integer and long fields as Long,
    // and a null string is stored as a null value.
    values.put("`id`", model.getId());
    values.put("`uid`", model.getUid());
    values.put("`type`", model.getType());
    values.put("`content`", model.getContent());
    values.put("`likeCount`", model.getLikeCount());
    values.put("`commentsCount`", model.getCommentsCount());
    values.put("`path`", model.getPath());
    values.put("`name`", model.getName());
    values.put("`avatar`", model.getAvatar());
    values.put("`wayTime`", model.getWayTime());
    values.put("`gender`", model.getGender());
    values.put("`age`", model.getAge());
    values.put("`permissionStatus`", model.getPermissionStatus());
    values.put("`showTime`", model.getShowTime());
    values.put("`hasRecord`", model.getHasRecord());
    values.put("`picList`", model.getPicList());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DBDynamicBean model, int start) {
    // The start offset shifts every index: with start 0 the sixteen values go to 1 through 16, and
    // with start 2 they go to 3 through 18. The order must match the column list in
    // getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getUid());
    statement.bindLong(3 + start, model.getType());
    // bindStringOrNull binds SQL NULL when the string is null; the int fields go through bindLong
    // and are widened to long.
    statement.bindStringOrNull(4 + start, model.getContent());
    statement.bindLong(5 + start, model.getLikeCount());
    statement.bindLong(6 + start, model.getCommentsCount());
    statement.bindStringOrNull(7 + start, model.getPath());
    statement.bindStringOrNull(8 + start, model.getName());
    statement.bindStringOrNull(9 + start, model.getAvatar());
    statement.bindStringOrNull(10 + start, model.getWayTime());
    statement.bindLong(11 + start, model.getGender());
    statement.bindLong(12 + start, model.getAge());
    statement.bindLong(13 + start, model.getPermissionStatus());
    statement.bindStringOrNull(14 + start, model.getShowTime());
    statement.bindStringOrNull(15 + start, model.getHasRecord());
    statement.bindStringOrNull(16 + start, model.getPicList());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DBDynamicBean model) {
    // The indices here are fixed with no offset, because the update statement has its own layout
    // of seventeen placeholders.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUid());
    statement.bindLong(3, model.getType());
    statement.bindStringOrNull(4, model.getContent());
    statement.bindLong(5, model.getLikeCount());
    statement.bindLong(6, model.getCommentsCount());
    statement.bindStringOrNull(7, model.getPath());
    statement.bindStringOrNull(8, model.getName());
    statement.bindStringOrNull(9, model.getAvatar());
    statement.bindStringOrNull(10, model.getWayTime());
    statement.bindLong(11, model.getGender());
    statement.bindLong(12, model.getAge());
    statement.bindLong(13, model.getPermissionStatus());
    statement.bindStringOrNull(14, model.getShowTime());
    statement.bindStringOrNull(15, model.getHasRecord());
    statement.bindStringOrNull(16, model.getPicList());
    // Fills the WHERE `id`=? placeholder, which limits the update to the row whose id equals the
    // model's id.
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DBDynamicBean model) {
    // Columns are read by name, so the cursor's column order does not matter. A column that is
    // missing from the cursor or holds NULL leaves the field at 0 for numbers or null for strings.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setLikeCount(cursor.getIntOrDefault("likeCount"));
    model.setCommentsCount(cursor.getIntOrDefault("commentsCount"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setWayTime(cursor.getStringOrDefault("wayTime"));
    model.setGender(cursor.getIntOrDefault("gender"));
    model.setAge(cursor.getIntOrDefault("age"));
    model.setPermissionStatus(cursor.getIntOrDefault("permissionStatus"));
    model.setShowTime(cursor.getStringOrDefault("showTime"));
    model.setHasRecord(cursor.getStringOrDefault("hasRecord"));
    model.setPicList(cursor.getStringOrDefault("picList"));
  }
}
