/*
 * Maps SayHelloBean objects to and from rows of the `SayHelloBean` SQLite table through DBFlow's
 * ModelAdapter contract. The static Property fields name the fourteen columns. They back
 * getProperty lookups and the uid condition used by exists and getPrimaryConditionClause. Writes
 * use fixed SQL strings whose `?` slots are filled by the bindTo methods, so the column order in
 * the creation query, the insert and update strings, ALL_COLUMN_PROPERTIES and every bind position
 * must agree. Rows are keyed by `uid`, not `id`, so update, delete and existence checks all find a
 * row by its uid value.
 */
package com.example.shulu.app.im.bean;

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

public final class SayHelloBean_Table extends ModelAdapter<SayHelloBean> {
  /**
   * Typed column handles built against SayHelloBean.class with the bare column name; getProperty
   * returns these same objects, and uid is also used to build the primary-key condition.
   */
  public static final Property<Long> id =
      new Property<>(SayHelloBean.class, "id");

  public static final Property<Integer> gender =
      new Property<>(SayHelloBean.class, "gender");

  public static final Property<Long> uid =
      new Property<>(SayHelloBean.class, "uid");

  public static final Property<String> name =
      new Property<>(SayHelloBean.class, "name");

  public static final Property<String> avatar =
      new Property<>(SayHelloBean.class, "avatar");

  public static final Property<String> tags =
      new Property<>(SayHelloBean.class, "tags");

  public static final Property<String> path =
      new Property<>(SayHelloBean.class, "path");

  public static final Property<Integer> age =
      new Property<>(SayHelloBean.class, "age");

  public static final Property<Integer> type =
      new Property<>(SayHelloBean.class, "type");

  public static final Property<Integer> status =
      new Property<>(SayHelloBean.class, "status");

  public static final Property<Long> currentUser =
      new Property<>(SayHelloBean.class, "currentUser");

  public static final Property<String> requestContent =
      new Property<>(SayHelloBean.class, "requestContent");

  public static final Property<Long> createTime =
      new Property<>(SayHelloBean.class, "createTime");

  public static final Property<Integer> hasRead =
      new Property<>(SayHelloBean.class, "hasRead");

  /**
   * Order matches the column list of getCreationQuery and getCompiledStatementQuery, so adding a
   * column means changing this array, the SQL strings, every bind method and loadFromCursor
   * together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,gender,uid,name,avatar,tags,path,age,type,status,currentUser,requestContent,createTime,hasRead};

  public SayHelloBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SayHelloBean> getModelClass() {
    return SayHelloBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // After QueryBuilder.quoteIfNeeded, the name must equal one of the backtick-quoted forms below. Any other name throws
    // IllegalArgumentException instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`gender`": {
        return gender;
      }
      case "`uid`": {
        return uid;
      }
      case "`name`": {
        return name;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`tags`": {
        return tags;
      }
      case "`path`": {
        return path;
      }
      case "`age`": {
        return age;
      }
      case "`type`": {
        return type;
      }
      case "`status`": {
        return status;
      }
      case "`currentUser`": {
        return currentUser;
      }
      case "`requestContent`": {
        return requestContent;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`hasRead`": {
        return hasRead;
      }
      default: {
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`SayHelloBean`";
  }

  @Override
  public final SayHelloBean newInstance() {
    return new SayHelloBean();
  }

  @Override
  public final String getCreationQuery() {
    // `uid` is the PRIMARY KEY while `id` is a plain INTEGER column, so rows may share an id but
    // not a uid; IF NOT EXISTS keeps repeated creation from failing.
    return "CREATE TABLE IF NOT EXISTS `SayHelloBean`(`id` INTEGER, `gender` INTEGER, `uid` INTEGER, `name` TEXT, `avatar` TEXT, `tags` TEXT, `path` TEXT, `age` INTEGER, `type` INTEGER, `status` INTEGER, `currentUser` INTEGER, `requestContent` TEXT, `createTime` INTEGER, `hasRead` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fourteen placeholders, filled in this column order by bindToInsertStatement.
    return "INSERT INTO `SayHelloBean`(`id`,`gender`,`uid`,`name`,`avatar`,`tags`,`path`,`age`,`type`,`status`,`currentUser`,`requestContent`,`createTime`,`hasRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      SayHelloBean model) {
    // Position 1 is the only `?` in getDeleteStatementQuery, so the uid alone decides which row is
    // removed.
    statement.bindLong(1, model.getUid());
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      SayHelloBean model) {
    // Keys carry backticks to match the quoted column names used elsewhere in this adapter.
    values.put("`id`", model.getId());
    values.put("`gender`", model.getGender());
    values.put("`uid`", model.getUid());
    values.put("`name`", model.getName());
    values.put("`avatar`", model.getAvatar());
    values.put("`tags`", model.getTags());
    values.put("`path`", model.getPath());
    values.put("`age`", model.getAge());
    values.put("`type`", model.getType());
    values.put("`status`", model.getStatus());
    values.put("`currentUser`", model.getCurrentUser());
    values.put("`requestContent`", model.getRequestContent());
    values.put("`createTime`", model.getCreateTime());
    values.put("`hasRead`", model.getHasRead());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      SayHelloBean model, int start) {
    // Every position is shifted by start so these values can follow earlier arguments in the same
    // statement; with start 0 uid lands at 3 and hasRead at 14, with start 2 at 5 and 16.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getGender());
    statement.bindLong(3 + start, model.getUid());
    // bindStringOrNull binds SQL NULL when the getter returns null rather than failing on it.
    statement.bindStringOrNull(4 + start, model.getName());
    statement.bindStringOrNull(5 + start, model.getAvatar());
    statement.bindStringOrNull(6 + start, model.getTags());
    statement.bindStringOrNull(7 + start, model.getPath());
    statement.bindLong(8 + start, model.getAge());
    statement.bindLong(9 + start, model.getType());
    statement.bindLong(10 + start, model.getStatus());
    statement.bindLong(11 + start, model.getCurrentUser());
    statement.bindStringOrNull(12 + start, model.getRequestContent());
    statement.bindLong(13 + start, model.getCreateTime());
    statement.bindLong(14 + start, model.getHasRead());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      SayHelloBean model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getGender());
    statement.bindLong(3, model.getUid());
    statement.bindStringOrNull(4, model.getName());
    statement.bindStringOrNull(5, model.getAvatar());
    statement.bindStringOrNull(6, model.getTags());
    statement.bindStringOrNull(7, model.getPath());
    statement.bindLong(8, model.getAge());
    statement.bindLong(9, model.getType());
    statement.bindLong(10, model.getStatus());
    statement.bindLong(11, model.getCurrentUser());
    statement.bindStringOrNull(12, model.getRequestContent());
    statement.bindLong(13, model.getCreateTime());
    statement.bindLong(14, model.getHasRead());
    // Position 15 is the WHERE `uid`=? slot and takes the same value as position 3, so an update
    // only rewrites the row already holding this model's uid and cannot move a row to a new uid.
    statement.bindLong(15, model.getUid());
  }

  @Override
  public final boolean exists(SayHelloBean model, DatabaseWrapper wrapper) {
    // Counts rows matching the uid clause and reports whether any exist; for a model with uid 42
    // this asks the given wrapper for a count WHERE `uid`=42.
    return SQLite.selectCountOf().from(SayHelloBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      SayHelloBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only uid enters the clause, matching the table's PRIMARY KEY; no other field takes part in
    // identifying the row.
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SayHelloBean` WHERE `uid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SayHelloBean` SET `id`=?,`gender`=?,`uid`=?,`name`=?,`avatar`=?,`tags`=?,`path`=?,`age`=?,`type`=?,`status`=?,`currentUser`=?,`requestContent`=?,`createTime`=?,`hasRead`=? WHERE `uid`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      SayHelloBean model) {
    // Each OrDefault getter falls back to 0 for numbers and null for strings when the column is
    // missing from the cursor or holds NULL, so a partial projection sets those fields to defaults
    // instead of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGender(cursor.getIntOrDefault("gender"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setTags(cursor.getStringOrDefault("tags"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setAge(cursor.getIntOrDefault("age"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setCurrentUser(cursor.getLongOrDefault("currentUser"));
    model.setRequestContent(cursor.getStringOrDefault("requestContent"));
    model.setCreateTime(cursor.getLongOrDefault("createTime"));
    model.setHasRead(cursor.getIntOrDefault("hasRead"));
  }
}
