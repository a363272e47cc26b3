package com.example.shulu.app.main.bean;

import android.content.ContentValues;

import g.f.a.a.e.c;
import g.f.a.a.e.f.l_2;
import g.f.a.a.e.f.o;
import g.f.a.a.e.f.u.a;
import g.f.a.a.e.f.u.b;
import g.f.a.a.f.g_2;
import g.f.a.a.f.l.i_2;
import g.f.a.a.f.l.j_2;

/**
 * Column mapping for DBDynamicBean. The same column order runs through ALL_COLUMN_PROPERTIES, the
 * creation, insert and update queries and both statement binders. A new column must be added to
 * each of them, in the same position.
 */
public final class DBDynamicBean_Table extends g_2<DBDynamicBean> {

  public static final b<Long> id = new b<Long>(DBDynamicBean.class, "id");

  public static final b<Long> uid = new b<Long>(DBDynamicBean.class, "uid");

  public static final b<Integer> type = new b<Integer>(DBDynamicBean.class, "type");

  public static final b<String> content = new b<String>(DBDynamicBean.class, "content");

  public static final b<Integer> likeCount = new b<Integer>(DBDynamicBean.class, "likeCount");

  public static final b<Integer> commentsCount = new b<Integer>(DBDynamicBean.class, "commentsCount");

  public static final b<String> path = new b<String>(DBDynamicBean.class, "path");

  public static final b<String> name = new b<String>(DBDynamicBean.class, "name");

  public static final b<String> avatar = new b<String>(DBDynamicBean.class, "avatar");

  public static final b<String> wayTime = new b<String>(DBDynamicBean.class, "wayTime");

  public static final b<Integer> gender = new b<Integer>(DBDynamicBean.class, "gender");

  public static final b<Integer> age = new b<Integer>(DBDynamicBean.class, "age");

  public static final b<Integer> permissionStatus = new b<Integer>(DBDynamicBean.class, "permissionStatus");

  public static final b<String> showTime = new b<String>(DBDynamicBean.class, "showTime");

  public static final b<String> hasRecord = new b<String>(DBDynamicBean.class, "hasRecord");

  public static final b<String> picList = new b<String>(DBDynamicBean.class, "picList");

  public static final a[] ALL_COLUMN_PROPERTIES = new a[]{id, uid, type, content, likeCount, commentsCount, path, name, avatar, wayTime, gender, age, permissionStatus, showTime, hasRecord, picList};

  public DBDynamicBean_Table(com.raizlabs.android.dbflow.config.b databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBDynamicBean> getModelClass() {
    return DBDynamicBean.class;
  }

  @Override
  public final a[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final b getProperty(String quoName) {
    // The cases are back-quoted names, so a name matches only in the form c.o returns. Any other
    // name throws IllegalArgumentException.
    String quoted = c.o(quoName);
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
    return "`DBDynamicBean`";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a column added here never reaches a
    // table created earlier.
    return "CREATE TABLE IF NOT EXISTS `DBDynamicBean`(`id` INTEGER, `uid` INTEGER, `type` INTEGER, `content` TEXT, `likeCount` INTEGER, `commentsCount` INTEGER, `path` TEXT, `name` TEXT, `avatar` TEXT, `wayTime` TEXT, `gender` INTEGER, `age` INTEGER, `permissionStatus` INTEGER, `showTime` TEXT, `hasRecord` TEXT, `picList` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are seventeen placeholders: 1 to 16 set every column and 17 is the WHERE id. Both id
    // slots take model.getId(), so an update never moves a row to another key.
    return "UPDATE `DBDynamicBean` SET `id`=?,`uid`=?,`type`=?,`content`=?,`likeCount`=?,`commentsCount`=?,`path`=?,`name`=?,`avatar`=?,`wayTime`=?,`gender`=?,`age`=?,`permissionStatus`=?,`showTime`=?,`hasRecord`=?,`picList`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DBDynamicBean` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DBDynamicBean`(`id`,`uid`,`type`,`content`,`likeCount`,`commentsCount`,`path`,`name`,`avatar`,`wayTime`,`gender`,`age`,`permissionStatus`,`showTime`,`hasRecord`,`picList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final DBDynamicBean newInstance() {
    return new DBDynamicBean();
  }

  @Override
  public final boolean exists(DBDynamicBean model, i_2 wrapper) {
    // Existence is judged by the primary-key clause, that is by id only.
    return o.c().b(DBDynamicBean.class).t(getPrimaryConditionClause(model)).f(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(DBDynamicBean model) {
    l_2 clause = l_2.r();
    clause.p(id.b(model.getId()));
    return clause;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBDynamicBean model) {
    // Keys are back-quoted to match the column names used in the queries.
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
  public final void bindToInsertStatement(g.f.a.a.f.l.g_2 statement, DBDynamicBean model, int start) {
    // Indexes are shifted by start. With start 0 they fill placeholders 1 to 16 of the insert
    // query, in column order.
    statement.e(1 + start, model.getId());
    statement.e(2 + start, model.getUid());
    statement.e(3 + start, model.getType());
    statement.g(4 + start, model.getContent());
    statement.e(5 + start, model.getLikeCount());
    statement.e(6 + start, model.getCommentsCount());
    statement.g(7 + start, model.getPath());
    statement.g(8 + start, model.getName());
    statement.g(9 + start, model.getAvatar());
    statement.g(10 + start, model.getWayTime());
    statement.e(11 + start, model.getGender());
    statement.e(12 + start, model.getAge());
    statement.e(13 + start, model.getPermissionStatus());
    statement.g(14 + start, model.getShowTime());
    statement.g(15 + start, model.getHasRecord());
    statement.g(16 + start, model.getPicList());
  }

  @Override
  public final void bindToUpdateStatement(g.f.a.a.f.l.g_2 statement, DBDynamicBean model) {
    // Index 17 binds id a second time, for the WHERE clause.
    statement.e(1, model.getId());
    statement.e(2, model.getUid());
    statement.e(3, model.getType());
    statement.g(4, model.getContent());
    statement.e(5, model.getLikeCount());
    statement.e(6, model.getCommentsCount());
    statement.g(7, model.getPath());
    statement.g(8, model.getName());
    statement.g(9, model.getAvatar());
    statement.g(10, model.getWayTime());
    statement.e(11, model.getGender());
    statement.e(12, model.getAge());
    statement.e(13, model.getPermissionStatus());
    statement.g(14, model.getShowTime());
    statement.g(15, model.getHasRecord());
    statement.g(16, model.getPicList());
    statement.e(17, model.getId());
  }

  @Override
  public final void loadFromCursor(j_2 cursor, DBDynamicBean model) {
    // Columns are read by name, so the cursor's column order does not matter. Each read matches
    // the field's Java type: long, int or String.
    model.setId(cursor.i("id"));
    model.setUid(cursor.i("uid"));
    model.setType(cursor.e("type"));
    model.setContent(cursor.k("content"));
    model.setLikeCount(cursor.e("likeCount"));
    model.setCommentsCount(cursor.e("commentsCount"));
    model.setPath(cursor.k("path"));
    model.setName(cursor.k("name"));
    model.setAvatar(cursor.k("avatar"));
    model.setWayTime(cursor.k("wayTime"));
    model.setGender(cursor.e("gender"));
    model.setAge(cursor.e("age"));
    model.setPermissionStatus(cursor.e("permissionStatus"));
    model.setShowTime(cursor.k("showTime"));
    model.setHasRecord(cursor.k("hasRecord"));
    model.setPicList(cursor.k("picList"));
  }
}
