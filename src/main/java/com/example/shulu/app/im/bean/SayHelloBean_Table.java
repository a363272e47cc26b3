package com.example.shulu.app.im.bean;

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
 * Table adapter for SayHelloBean. Rows are keyed by uid, not id, so delete, update and exists all
 * match on uid alone.
 */
public final class SayHelloBean_Table extends g_2<SayHelloBean> {
  public static final b<Long> id =
      new b<>(SayHelloBean.class, "id");

  public static final b<Integer> gender =
      new b<>(SayHelloBean.class, "gender");

  public static final b<Long> uid =
      new b<>(SayHelloBean.class, "uid");

  public static final b<String> name =
      new b<>(SayHelloBean.class, "name");

  public static final b<String> avatar =
      new b<>(SayHelloBean.class, "avatar");

  public static final b<String> tags =
      new b<>(SayHelloBean.class, "tags");

  public static final b<String> path =
      new b<>(SayHelloBean.class, "path");

  public static final b<Integer> age =
      new b<>(SayHelloBean.class, "age");

  public static final b<Integer> type =
      new b<>(SayHelloBean.class, "type");

  public static final b<Integer> status =
      new b<>(SayHelloBean.class, "status");

  public static final b<Long> currentUser =
      new b<>(SayHelloBean.class, "currentUser");

  public static final b<String> requestContent =
      new b<>(SayHelloBean.class, "requestContent");

  public static final b<Long> createTime =
      new b<>(SayHelloBean.class, "createTime");

  public static final b<Integer> hasRead =
      new b<>(SayHelloBean.class, "hasRead");

  /**
   * The order here matches the column order in the CREATE and INSERT queries. Keep all three in
   * step when adding a column.
   */
  public static final a[] ALL_COLUMN_PROPERTIES = new a[]{id,gender,uid,name,avatar,tags,path,age,type,status,currentUser,requestContent,createTime,hasRead};

  public SayHelloBean_Table(com.raizlabs.android.dbflow.config.b databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SayHelloBean> getModelClass() {
    return SayHelloBean.class;
  }

  @Override
  public final a[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final b getProperty(String columnName) {
    // After c.o, the name must equal one of the backtick-quoted forms below. Any other name throws
    // IllegalArgumentException instead of returning null.
    columnName = c.o(columnName);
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
    // IF NOT EXISTS makes this a no-op when the table already exists, so editing columns here does
    // not change tables created earlier. With a plain INSERT, a second row with the same uid fails
    // the primary key.
    return "CREATE TABLE IF NOT EXISTS `SayHelloBean`(`id` INTEGER, `gender` INTEGER, `uid` INTEGER, `name` TEXT, `avatar` TEXT, `tags` TEXT, `path` TEXT, `age` INTEGER, `type` INTEGER, `status` INTEGER, `currentUser` INTEGER, `requestContent` TEXT, `createTime` INTEGER, `hasRead` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SayHelloBean`(`id`,`gender`,`uid`,`name`,`avatar`,`tags`,`path`,`age`,`type`,`status`,`currentUser`,`requestContent`,`createTime`,`hasRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToDeleteStatement(g.f.a.a.f.l.g_2 statement,
      SayHelloBean model) {
    // Index 1 fills the only placeholder, the uid in the delete query's WHERE.
    statement.e(1, model.getUid());
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      SayHelloBean model) {
    // Keys are backtick-quoted like the names in getProperty, while loadFromCursor reads the same
    // columns by bare name.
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
  public final void bindToInsertStatement(g.f.a.a.f.l.g_2 statement,
      SayHelloBean model, int start) {
    // Positions 1 to 14 follow the INSERT column list, shifted by start. For example, start 0 puts
    // uid at 3 and name at 4, and start 14 puts uid at 17.
    statement.e(1 + start, model.getId());
    statement.e(2 + start, model.getGender());
    statement.e(3 + start, model.getUid());
    statement.g(4 + start, model.getName());
    statement.g(5 + start, model.getAvatar());
    statement.g(6 + start, model.getTags());
    statement.g(7 + start, model.getPath());
    statement.e(8 + start, model.getAge());
    statement.e(9 + start, model.getType());
    statement.e(10 + start, model.getStatus());
    statement.e(11 + start, model.getCurrentUser());
    statement.g(12 + start, model.getRequestContent());
    statement.e(13 + start, model.getCreateTime());
    statement.e(14 + start, model.getHasRead());
  }

  @Override
  public final void bindToUpdateStatement(g.f.a.a.f.l.g_2 statement,
      SayHelloBean model) {
    // Positions 1 to 14 fill the SET list in column order, and 15 fills the WHERE uid.
    statement.e(1, model.getId());
    statement.e(2, model.getGender());
    statement.e(3, model.getUid());
    statement.g(4, model.getName());
    statement.g(5, model.getAvatar());
    statement.g(6, model.getTags());
    statement.g(7, model.getPath());
    statement.e(8, model.getAge());
    statement.e(9, model.getType());
    statement.e(10, model.getStatus());
    statement.e(11, model.getCurrentUser());
    statement.g(12, model.getRequestContent());
    statement.e(13, model.getCreateTime());
    statement.e(14, model.getHasRead());
    // The same uid fills both 3 and 15, so an update only rewrites the row whose uid the model
    // already holds. It never moves a row to a new key.
    statement.e(15, model.getUid());
  }

  @Override
  public final boolean exists(SayHelloBean model, i_2 wrapper) {
    // True when some row has this model's uid.
    return o.c().b(SayHelloBean.class).t(getPrimaryConditionClause(model)).f(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(
      SayHelloBean model) {
    l_2 clause = l_2.r();
    // The key clause is uid alone, matching the delete and update queries.
    clause.p(uid.b(model.getUid()));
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
  public final void loadFromCursor(j_2 cursor,
      SayHelloBean model) {
    // Column names here are unquoted, unlike the backtick-quoted keys on the write side.
    model.setId(cursor.i("id"));
    model.setGender(cursor.e("gender"));
    model.setUid(cursor.i("uid"));
    model.setName(cursor.k("name"));
    model.setAvatar(cursor.k("avatar"));
    model.setTags(cursor.k("tags"));
    model.setPath(cursor.k("path"));
    model.setAge(cursor.e("age"));
    model.setType(cursor.e("type"));
    model.setStatus(cursor.e("status"));
    model.setCurrentUser(cursor.i("currentUser"));
    model.setRequestContent(cursor.k("requestContent"));
    model.setCreateTime(cursor.i("createTime"));
    model.setHasRead(cursor.e("hasRead"));
  }
}
