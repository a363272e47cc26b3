/*
 * Maps ChatUserBean objects to rows of the SQLite table `ChatUserBean` through DBFlow's
 * ModelAdapter. Static Property objects name the ten columns, and the bind and load methods move
 * values between a bean and a statement, a ContentValues or a cursor. uid is the only primary key
 * column, so delete, update, exists and the primary condition clause all match on uid alone. The
 * SQL strings, ALL_COLUMN_PROPERTIES and the bind indexes share one column order: id, gender, uid,
 * name, avatar, tags, path, age, type, status. A change to any one of them must be made in the
 * others too.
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

public final class ChatUserBean_Table extends ModelAdapter<ChatUserBean> {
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
     * Lists the columns in the same order as the INSERT column list; getAllColumnProperties
     * returns this shared array itself, so a change made through it is seen by every later caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        id = new Property<>(ChatUserBean.class, "id");
        gender = new Property<>(ChatUserBean.class, "gender");
        uid = new Property<>(ChatUserBean.class, "uid");
        name = new Property<>(ChatUserBean.class, "name");
        avatar = new Property<>(ChatUserBean.class, "avatar");
        tags = new Property<>(ChatUserBean.class, "tags");
        path = new Property<>(ChatUserBean.class, "path");
        age = new Property<>(ChatUserBean.class, "age");
        type = new Property<>(ChatUserBean.class, "type");
        status = new Property<>(ChatUserBean.class, "status");
        ALL_COLUMN_PROPERTIES = new IProperty[]{
                id, gender, uid, name, avatar, tags, path, age, type, status};
    }

    public ChatUserBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<ChatUserBean> getModelClass() {
        return ChatUserBean.class;
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded puts backticks around a name that has none, so "status" and "`status`"
        // both reach the `status` case; Java string switches are case-sensitive, so "Status" or
        // any other name falls to the default and throws.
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
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ChatUserBean userRelationBean) {
        // Binds the uid to the only placeholder in getDeleteStatementQuery, so the row with that
        // uid is removed whatever the bean's other fields hold.
        databaseStatement.bindLong(1, userRelationBean.getUid());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ChatUserBean userRelationBean,
                                            int i) {
        // i shifts every placeholder; with i = 0 the values take positions 1 to 10 in the INSERT
        // column order, e.g. uid at 3 and name at 4, and bindStringOrNull writes SQL NULL for a
        // null string.
        databaseStatement.bindLong(i + 1, userRelationBean.getId());
        databaseStatement.bindLong(i + 2, userRelationBean.getGender());
        databaseStatement.bindLong(i + 3, userRelationBean.getUid());
        databaseStatement.bindStringOrNull(i + 4, userRelationBean.getName());
        databaseStatement.bindStringOrNull(i + 5, userRelationBean.getAvatar());
        databaseStatement.bindStringOrNull(i + 6, userRelationBean.getTags());
        databaseStatement.bindStringOrNull(i + 7, userRelationBean.getPath());
        databaseStatement.bindLong(i + 8, userRelationBean.getAge());
        databaseStatement.bindLong(i + 9, userRelationBean.getType());
        databaseStatement.bindLong(i + 10, userRelationBean.getStatus());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ChatUserBean userRelationBean) {
        // Keys use the same backtick quoting as the SQL strings; a null name, avatar, tags or path
        // is stored as a null value.
        contentValues.put("`id`", userRelationBean.getId());
        contentValues.put("`gender`", userRelationBean.getGender());
        contentValues.put("`uid`", userRelationBean.getUid());
        contentValues.put("`name`", userRelationBean.getName());
        contentValues.put("`avatar`", userRelationBean.getAvatar());
        contentValues.put("`tags`", userRelationBean.getTags());
        contentValues.put("`path`", userRelationBean.getPath());
        contentValues.put("`age`", userRelationBean.getAge());
        contentValues.put("`type`", userRelationBean.getType());
        contentValues.put("`status`", userRelationBean.getStatus());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ChatUserBean userRelationBean) {
        // Positions 1 to 10 fill the SET list of getUpdateStatementQuery and position 11 fills its
        // WHERE `uid`=?, so the bean's uid both picks the row and is written back as it is; if no
        // row has that uid, nothing changes.
        databaseStatement.bindLong(1, userRelationBean.getId());
        databaseStatement.bindLong(2, userRelationBean.getGender());
        databaseStatement.bindLong(3, userRelationBean.getUid());
        databaseStatement.bindStringOrNull(4, userRelationBean.getName());
        databaseStatement.bindStringOrNull(5, userRelationBean.getAvatar());
        databaseStatement.bindStringOrNull(6, userRelationBean.getTags());
        databaseStatement.bindStringOrNull(7, userRelationBean.getPath());
        databaseStatement.bindLong(8, userRelationBean.getAge());
        databaseStatement.bindLong(9, userRelationBean.getType());
        databaseStatement.bindLong(10, userRelationBean.getStatus());
        databaseStatement.bindLong(11, userRelationBean.getUid());
    }

    @Override
    public final boolean exists(ChatUserBean userRelationBean, DatabaseWrapper databaseWrapper) {
        // Counts the rows where uid equals the bean's uid and returns true if there is at least
        // one; no other field is compared.
        return SQLite.selectCountOf().from(ChatUserBean.class).where(getPrimaryConditionClause(userRelationBean)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ChatUserBean userRelationBean) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uid.eq(userRelationBean.getUid()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ChatUserBean userRelationBean) {
        // Each getXOrDefault looks the column up by name and returns zero for numbers or null for
        // text when the column is missing or NULL, so a query that selects only some columns still
        // fills a bean, with the rest at those defaults.
        userRelationBean.setId(cursor.getLongOrDefault("id"));
        userRelationBean.setGender(cursor.getIntOrDefault("gender"));
        userRelationBean.setUid(cursor.getLongOrDefault("uid"));
        userRelationBean.setName(cursor.getStringOrDefault("name"));
        userRelationBean.setAvatar(cursor.getStringOrDefault("avatar"));
        userRelationBean.setTags(cursor.getStringOrDefault("tags"));
        userRelationBean.setPath(cursor.getStringOrDefault("path"));
        userRelationBean.setAge(cursor.getIntOrDefault("age"));
        userRelationBean.setType(cursor.getIntOrDefault("type"));
        userRelationBean.setStatus(cursor.getIntOrDefault("status"));
    }

    @Override
    public final ChatUserBean newInstance() {
        return new ChatUserBean();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This is a plain INSERT with no conflict clause, so inserting a uid that already has a
        // row breaks the primary key and SQLite rejects it; a stored bean needs the update
        // statement instead.
        return "INSERT INTO `ChatUserBean`(`id`,`gender`,`uid`,`name`,`avatar`,`tags`,`path`,`age`,`type`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is a plain INTEGER with no autoincrement, so it holds whatever the bean sets; IF NOT
        // EXISTS leaves an existing table, and its existing columns, untouched.
        return "CREATE TABLE IF NOT EXISTS `ChatUserBean`(`id` INTEGER, `gender` INTEGER, `uid` INTEGER, `name` TEXT, `avatar` TEXT, `tags` TEXT, `path` TEXT, `age` INTEGER, `type` INTEGER, `status` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ChatUserBean` WHERE `uid`=?";
    }

    @Override
    public final String getTableName() {
        return "`ChatUserBean`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ChatUserBean` SET `id`=?,`gender`=?,`uid`=?,`name`=?,`avatar`=?,`tags`=?,`path`=?,`age`=?,`type`=?,`status`=? WHERE `uid`=?";
    }
}
