/*
 * Maps FriendBean objects to rows of the SQLite table `FriendBean` through DBFlow's ModelAdapter,
 * using the same ten columns as the ChatUserBean table. Property constants name the columns, and
 * bind and cursor methods copy values between a bean and the database. uid is the table's only
 * primary key column, and it is the only value used to find a row for delete, update and exists.
 * Column order is shared by ALL_COLUMN_PROPERTIES, the INSERT and UPDATE strings and the bind
 * positions, so any change must be made in all of them.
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

public final class FriendBean_Table extends ModelAdapter<FriendBean> {
    public static final Property<Long> id;

    public static final Property<Integer> gender;

    public static final Property<Long> uid;

    public static final Property<String> name;

    public static final Property<String> avatar;

    public static final Property<String> tags;

    public static final Property<String> path;

    public static final Property<Integer> age;

    public static final Property<Integer> type;

    public static final Property<Integer> status;

    /**
     * getAllColumnProperties returns this array itself, not a copy; its order matches the INSERT
     * column list.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        id = new Property<>(FriendBean.class, "id");
        gender = new Property<>(FriendBean.class, "gender");
        uid = new Property<>(FriendBean.class, "uid");
        name = new Property<>(FriendBean.class, "name");
        avatar = new Property<>(FriendBean.class, "avatar");
        tags = new Property<>(FriendBean.class, "tags");
        path = new Property<>(FriendBean.class, "path");
        age = new Property<>(FriendBean.class, "age");
        type = new Property<>(FriendBean.class, "type");
        status = new Property<>(FriendBean.class, "status");
        ALL_COLUMN_PROPERTIES = new IProperty[]{
                id, gender, uid, name, avatar, tags, path, age, type, status};
    }

    public FriendBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<FriendBean> getModelClass() {
        return FriendBean.class;
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded adds backticks only when they are missing, so "uid" and "`uid`" both
        // return uid; the match is case-sensitive, so "UID" or an unknown name ends in
        // IllegalArgumentException.
        String columnName = QueryBuilder.quoteIfNeeded(str);
        columnName.hashCode();
        switch (columnName) {
            case "`status`":
                return status;
            case "`name`":
                return name;
            case "`path`":
                return path;
            case "`tags`":
                return tags;
            case "`type`":
                return type;
            case "`avatar`":
                return avatar;
            case "`gender`":
                return gender;
            case "`id`":
                return id;
            case "`age`":
                return age;
            case "`uid`":
                return uid;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FriendBean friendBean) {
        // The single value here fills the one ? in getDeleteStatementQuery, so only the uid
        // decides which row is deleted.
        databaseStatement.bindLong(1, friendBean.getUid());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FriendBean friendBean, int i) {
        // Placeholder numbers start after offset i: with i = 0, id goes to 1, uid to 3 and status
        // to 10, in the INSERT column order; null strings are bound as SQL NULL.
        databaseStatement.bindLong(i + 1, friendBean.getId());
        databaseStatement.bindLong(i + 2, friendBean.getGender());
        databaseStatement.bindLong(i + 3, friendBean.getUid());
        databaseStatement.bindStringOrNull(i + 4, friendBean.getName());
        databaseStatement.bindStringOrNull(i + 5, friendBean.getAvatar());
        databaseStatement.bindStringOrNull(i + 6, friendBean.getTags());
        databaseStatement.bindStringOrNull(i + 7, friendBean.getPath());
        databaseStatement.bindLong(i + 8, friendBean.getAge());
        databaseStatement.bindLong(i + 9, friendBean.getType());
        databaseStatement.bindLong(i + 10, friendBean.getStatus());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FriendBean friendBean) {
        // Keys are the backtick-quoted column names used in the SQL strings; null string fields go
        // in as null values.
        contentValues.put("`id`", friendBean.getId());
        contentValues.put("`gender`", friendBean.getGender());
        contentValues.put("`uid`", friendBean.getUid());
        contentValues.put("`name`", friendBean.getName());
        contentValues.put("`avatar`", friendBean.getAvatar());
        contentValues.put("`tags`", friendBean.getTags());
        contentValues.put("`path`", friendBean.getPath());
        contentValues.put("`age`", friendBean.getAge());
        contentValues.put("`type`", friendBean.getType());
        contentValues.put("`status`", friendBean.getStatus());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FriendBean friendBean) {
        // The first ten bindings fill the SET list in column order, and the eleventh binds uid
        // again for WHERE `uid`=?; for a bean with uid 42, the row with uid 42 is rewritten and
        // keeps uid 42.
        databaseStatement.bindLong(1, friendBean.getId());
        databaseStatement.bindLong(2, friendBean.getGender());
        databaseStatement.bindLong(3, friendBean.getUid());
        databaseStatement.bindStringOrNull(4, friendBean.getName());
        databaseStatement.bindStringOrNull(5, friendBean.getAvatar());
        databaseStatement.bindStringOrNull(6, friendBean.getTags());
        databaseStatement.bindStringOrNull(7, friendBean.getPath());
        databaseStatement.bindLong(8, friendBean.getAge());
        databaseStatement.bindLong(9, friendBean.getType());
        databaseStatement.bindLong(10, friendBean.getStatus());
        databaseStatement.bindLong(11, friendBean.getUid());
    }

    @Override
    public final boolean exists(FriendBean friendBean, DatabaseWrapper databaseWrapper) {
        // Runs a count query with the uid clause from getPrimaryConditionClause and reports
        // whether any row matched.
        return SQLite.selectCountOf().from(FriendBean.class).where(getPrimaryConditionClause(friendBean)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FriendBean friendBean) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause holds only uid, because the table's primary key has no other column.
        clause.and(uid.eq(friendBean.getUid()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FriendBean friendBean) {
        // Missing or NULL columns come back as zero for numbers and null for text, so a partial
        // query result still produces a bean, with those fields at the defaults.
        friendBean.setId(cursor.getLongOrDefault("id"));
        friendBean.setGender(cursor.getIntOrDefault("gender"));
        friendBean.setUid(cursor.getLongOrDefault("uid"));
        friendBean.setName(cursor.getStringOrDefault("name"));
        friendBean.setAvatar(cursor.getStringOrDefault("avatar"));
        friendBean.setTags(cursor.getStringOrDefault("tags"));
        friendBean.setPath(cursor.getStringOrDefault("path"));
        friendBean.setAge(cursor.getIntOrDefault("age"));
        friendBean.setType(cursor.getIntOrDefault("type"));
        friendBean.setStatus(cursor.getIntOrDefault("status"));
    }

    @Override
    public final FriendBean newInstance() {
        return new FriendBean();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // A plain INSERT: a second bean with a uid already stored breaks the primary key and is
        // rejected, so rows already stored are changed with the update statement.
        return "INSERT INTO `FriendBean`(`id`,`gender`,`uid`,`name`,`avatar`,`tags`,`path`,`age`,`type`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is an ordinary INTEGER with no autoincrement; IF NOT EXISTS leaves an existing
        // table's columns as they are.
        return "CREATE TABLE IF NOT EXISTS `FriendBean`(`id` INTEGER, `gender` INTEGER, `uid` INTEGER, `name` TEXT, `avatar` TEXT, `tags` TEXT, `path` TEXT, `age` INTEGER, `type` INTEGER, `status` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FriendBean` WHERE `uid`=?";
    }

    @Override
    public final String getTableName() {
        return "`FriendBean`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `FriendBean` SET `id`=?,`gender`=?,`uid`=?,`name`=?,`avatar`=?,`tags`=?,`path`=?,`age`=?,`type`=?,`status`=? WHERE `uid`=?";
    }
}
