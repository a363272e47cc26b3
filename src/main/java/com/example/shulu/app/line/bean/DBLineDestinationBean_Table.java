package com.example.shulu.app.line.bean;

import android.content.ContentValues;

import g.f.a.a.e.f.l_2;
import g.f.a.a.e.f.o;
import g.f.a.a.e.f.u.a;
import g.f.a.a.e.f.u.b;
import g.f.a.a.f.g_2;
import g.f.a.a.f.l.i_2;
import g.f.a.a.f.l.j_2;

/**
 * Column order id, destinationName, destinationDetail, lat, lon, userId, cityName, cityCode must
 * stay the same across the query strings, the bind methods and ALL_COLUMN_PROPERTIES.
 */
public final class DBLineDestinationBean_Table extends g_2<DBLineDestinationBean> {


  public static final b<Long> id = new b<Long>(DBLineDestinationBean.class, "id");

  public static final b<String> destinationName = new b<String>(DBLineDestinationBean.class, "destinationName");

  public static final b<String> destinationDetail = new b<String>(DBLineDestinationBean.class, "destinationDetail");

  public static final b<Double> lat = new b<Double>(DBLineDestinationBean.class, "lat");

  public static final b<Double> lon = new b<Double>(DBLineDestinationBean.class, "lon");

  public static final b<String> userId = new b<String>(DBLineDestinationBean.class, "userId");

  public static final b<String> cityName = new b<String>(DBLineDestinationBean.class, "cityName");

  public static final b<String> cityCode = new b<String>(DBLineDestinationBean.class, "cityCode");

  public static final a[] ALL_COLUMN_PROPERTIES = new a[]{id, destinationName, destinationDetail, lat, lon, userId, cityName,
          cityCode};

  public DBLineDestinationBean_Table(com.raizlabs.android.dbflow.config.b databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBLineDestinationBean> getModelClass() {
    return DBLineDestinationBean.class;
  }

  @Override
  public final a[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`DBLineDestinationBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice, once in SET and once in WHERE, so the update binds indexes 1 to 9.
    return "UPDATE `DBLineDestinationBean` SET `id`=?,`destinationName`=?,`destinationDetail`=?,`lat`=?,`lon`=?,`userId`=?,`cityName`=?,`cityCode`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so the AUTOINCREMENT column assigns it. Its seven placeholders are bound at 1
    // + start through 7 + start.
    return "INSERT INTO `DBLineDestinationBean`(`destinationName`,`destinationDetail`,`lat`,`lon`,`userId`,`cityName`,`cityCode`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-column insert with an explicit id, bound by bindToStatement.
    return "INSERT INTO `DBLineDestinationBean`(`id`,`destinationName`,`destinationDetail`,`lat`,`lon`,`userId`,`cityName`,`cityCode`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DBLineDestinationBean` WHERE `id`=?";
  }

  @Override
  public final b getProperty(String columnName) {
    columnName = g.f.a.a.e.c.o(columnName);
    // Cases match backtick-quoted names. An unknown name throws instead of returning null.
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`destinationName`": {
        return destinationName;
      }
      case "`destinationDetail`": {
        return destinationDetail;
      }
      case "`lat`": {
        return lat;
      }
      case "`lon`": {
        return lon;
      }
      case "`userId`": {
        return userId;
      }
      case "`cityName`": {
        return cityName;
      }
      case "`cityCode`": {
        return cityCode;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(DBLineDestinationBean model) {
    return model.getId();
  }

  @Override
  public final void bindToUpdateStatement(g.f.a.a.f.l.g_2 statement, DBLineDestinationBean model) {
    statement.e(1, model.getId());
    statement.g(2, model.getDestinationName());
    statement.g(3, model.getDestinationDetail());
    statement.d(4, model.getLat());
    statement.d(5, model.getLon());
    statement.g(6, model.getUserId());
    statement.g(7, model.getCityName());
    statement.g(8, model.getCityCode());
    // Index 9 is the WHERE `id`=? placeholder. It must be the same id as index 1, or a different
    // row is updated.
    statement.e(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g.f.a.a.f.l.g_2 statement, DBLineDestinationBean model) {
    statement.e(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(g.f.a.a.f.l.g_2 statement, DBLineDestinationBean model, int start) {
    // With start 0 these fill indexes 1 to 7 of the insert query. bindToStatement passes 1, so
    // they land at 2 to 8 after id at 1.
    statement.g(1 + start, model.getDestinationName());
    statement.g(2 + start, model.getDestinationDetail());
    statement.d(3 + start, model.getLat());
    statement.d(4 + start, model.getLon());
    statement.g(5 + start, model.getUserId());
    statement.g(6 + start, model.getCityName());
    statement.g(7 + start, model.getCityCode());
  }

  @Override
  public final void bindToContentValues(ContentValues values, DBLineDestinationBean model) {
    // id is added only here. bindToInsertValues omits it so the database can assign it.
    values.put("`id`", model.getId());

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBLineDestinationBean model) {
    values.put("`destinationName`", model.getDestinationName());
    values.put("`destinationDetail`", model.getDestinationDetail());
    values.put("`lat`", model.getLat());
    values.put("`lon`", model.getLon());
    values.put("`userId`", model.getUserId());
    values.put("`cityName`", model.getCityName());
    values.put("`cityCode`", model.getCityCode());
  }

  @Override
  public final void bindToStatement(g.f.a.a.f.l.g_2 statement, DBLineDestinationBean model) {
    statement.e(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(DBLineDestinationBean model, i_2 wrapper) {
    // An id of 0 or below counts as not stored and skips the query. New, copied and parsed beans
    // all start at 0.
    return model.getId() > 0 && o.c().b(DBLineDestinationBean.class).t(getPrimaryConditionClause(model)).f(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(DBLineDestinationBean model) {
    l_2 clause = l_2.r();
    clause.p(id.b(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DBLineDestinationBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `destinationName` TEXT, `destinationDetail` TEXT, `lat` REAL, `lon` REAL, `userId` TEXT, `cityName` TEXT, `cityCode` TEXT)";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, DBLineDestinationBean model) {
    // Reads are by column name, so their order here does not matter, unlike the bind methods.
    model.setId(cursor.i("id"));
    model.setDestinationName(cursor.k("destinationName"));
    model.setDestinationDetail(cursor.k("destinationDetail"));
    model.setLat(cursor.c("lat"));
    model.setLon(cursor.c("lon"));
    model.setUserId(cursor.k("userId"));
    model.setCityName(cursor.k("cityName"));
    model.setCityCode(cursor.k("cityCode"));
  }

  @Override
  public final void updateAutoIncrement(DBLineDestinationBean model, Number id) {
    // Stores the generated id on the model. Update, delete and exists all key on it.
    model.setId(id.longValue());
  }

  @Override
  public final g.f.a.a.e.i.c<DBLineDestinationBean> createSingleModelSaver() {
    return new g.f.a.a.e.i.a<DBLineDestinationBean>();
  }

  @Override
  public final DBLineDestinationBean newInstance() {
    return new DBLineDestinationBean();
  }

}
