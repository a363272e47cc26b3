/*
 * Maps MyBlacklistBean objects to the MyBlacklistBean SQLite table for DBFlow. It declares one
 * typed column per field and supplies the create, insert, update and delete SQL. It binds model
 * values into those statements and reads rows back into models. uid is the primary key, so update,
 * delete and exists all find a row by uid alone. The bind methods and the SQL strings must list
 * the columns in the same order: gender, uid, name, avatar, age.
 */
package com.example.shulu.app.me.bean;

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

public final class MyBlacklistBean_Table extends ModelAdapter<MyBlacklistBean> {
  public static final Property<Integer> gender = new Property<>(MyBlacklistBean.class, "gender");

  public static final Property<Long> uid = new Property<>(MyBlacklistBean.class, "uid");

  public static final Property<String> name = new Property<>(MyBlacklistBean.class, "name");

  public static final Property<String> avatar = new Property<>(MyBlacklistBean.class, "avatar");

  public static final Property<Integer> age = new Property<>(MyBlacklistBean.class, "age");

  /**
   * Same column order as the insert and update SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{gender,uid,name,avatar,age};

  public MyBlacklistBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MyBlacklistBean> getModelClass() {
    return MyBlacklistBean.class;
  }

  @Override
  public final String getTableName() {
    return "`MyBlacklistBean`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Cases are backtick-quoted names, so matching depends on the QueryBuilder.quoteIfNeeded call above.
    // Unknown names throw IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`gender`": {
        return gender;
      }
      case "`age`": {
        return age;
      }
      case "`uid`": {
        return uid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * start shifts the positions so these values can follow earlier arguments in one statement; with
   * start 0, gender goes to ?1 and age to ?5, matching getCompiledStatementQuery. bindStringOrNull
   * binds SQL NULL when name or avatar is null.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      MyBlacklistBean model, int start) {
    statement.bindLong(1 + start, model.getGender());
    statement.bindLong(2 + start, model.getUid());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindStringOrNull(4 + start, model.getAvatar());
    statement.bindLong(5 + start, model.getAge());
  }

  /**
   * The ContentValues keys are the backtick-quoted column names, the same form used in the SQL
   * strings.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MyBlacklistBean model) {
    values.put("`gender`", model.getGender());
    values.put("`uid`", model.getUid());
    values.put("`name`", model.getName());
    values.put("`avatar`", model.getAvatar());
    values.put("`age`", model.getAge());
  }

  /**
   * Positions 1 to 5 fill the SET list. Position 6 binds uid again for the WHERE clause, so uid is
   * written back unchanged and only the row with that key is updated.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MyBlacklistBean model) {
    statement.bindLong(1, model.getGender());
    statement.bindLong(2, model.getUid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getAvatar());
    statement.bindLong(5, model.getAge());
    statement.bindLong(6, model.getUid());
  }

  /**
   * The delete query has one placeholder, which takes the uid of the row to remove.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MyBlacklistBean model) {
    statement.bindLong(1, model.getUid());
  }

  /**
   * Runs a count query restricted to the model's uid and returns true when it finds data.
   */
  @Override
  public final boolean exists(MyBlacklistBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from( MyBlacklistBean.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `MyBlacklistBean`(`gender` INTEGER, `uid` INTEGER, `name` TEXT, `avatar` TEXT, `age` INTEGER, PRIMARY KEY(`uid`))";
  }

  /**
   * Builds the single condition uid equals the model's uid; exists depends on this clause.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MyBlacklistBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  /**
   * Each OrDefault getter falls back to a default value instead of throwing when the column is
   * missing or holds NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MyBlacklistBean model) {
    model.setGender(cursor.getIntOrDefault("gender"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setAge(cursor.getIntOrDefault("age"));
  }

  @Override
  public final MyBlacklistBean newInstance() {
    return new MyBlacklistBean();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MyBlacklistBean`(`gender`,`uid`,`name`,`avatar`,`age`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MyBlacklistBean` SET `gender`=?,`uid`=?,`name`=?,`avatar`=?,`age`=? WHERE `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MyBlacklistBean` WHERE `uid`=?";
  }
}
