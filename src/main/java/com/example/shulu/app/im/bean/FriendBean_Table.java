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
 * Same schema as ChatUserBean_Table under its own table name. A uid present in both tables is two
 * separate rows, and here too uid is the only key.
 */
public final class FriendBean_Table extends g_2<FriendBean> {
    public static final b<Long> id;

    public static final b<Integer> gender;

    public static final b<Long> uid;

    public static final b<String> name;

    public static final b<String> avatar;

    public static final b<String> tags;

    public static final b<String> path;

    public static final b<Integer> age;

    public static final b<Integer> type;

    public static final b<Integer> status;

    public static final a[] ALL_COLUMN_PROPERTIES;

    static {
        id = new b<>(FriendBean.class, "id");
        gender = new b<>(FriendBean.class, "gender");
        uid = new b<>(FriendBean.class, "uid");
        name = new b<>(FriendBean.class, "name");
        avatar = new b<>(FriendBean.class, "avatar");
        tags = new b<>(FriendBean.class, "tags");
        path = new b<>(FriendBean.class, "path");
        age = new b<>(FriendBean.class, "age");
        type = new b<>(FriendBean.class, "type");
        status = new b<>(FriendBean.class, "status");
        // Assigned after the ten properties so no entry is null. The order follows the INSERT
        // column list.
        ALL_COLUMN_PROPERTIES = new a[]{
                id, gender, uid, name, avatar, tags, path, age, type, status};
    }

    public FriendBean_Table(com.raizlabs.android.dbflow.config.b databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final a[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<FriendBean> getModelClass() {
        return FriendBean.class;
    }

    /**
     * A name that matches none of the quoted cases throws IllegalArgumentException rather than
     * returning null.
     */
    @Override
    public final b getProperty(String str) {
        String columnName = c.o(str);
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

    /**
     * The one placeholder is the uid in the WHERE clause.
     */
    @Override
    public final void bindToDeleteStatement(g.f.a.a.f.l.g_2 databaseStatement, FriendBean friendBean) {
        databaseStatement.e(1, friendBean.getUid());
    }

    /**
     * Offsets start at i + 1, so with i = 0 the ten values take placeholders 1 to 10 in the column
     * order of getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(g.f.a.a.f.l.g_2 databaseStatement, FriendBean friendBean, int i) {
        databaseStatement.e(i + 1, friendBean.getId());
        databaseStatement.e(i + 2, friendBean.getGender());
        databaseStatement.e(i + 3, friendBean.getUid());
        databaseStatement.g(i + 4, friendBean.getName());
        databaseStatement.g(i + 5, friendBean.getAvatar());
        databaseStatement.g(i + 6, friendBean.getTags());
        databaseStatement.g(i + 7, friendBean.getPath());
        databaseStatement.e(i + 8, friendBean.getAge());
        databaseStatement.e(i + 9, friendBean.getType());
        databaseStatement.e(i + 10, friendBean.getStatus());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FriendBean friendBean) {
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

    /**
     * The eleventh binding repeats uid for the WHERE clause. It comes from the same getter as the
     * SET value, so an update cannot change the key of an existing row.
     */
    @Override
    public final void bindToUpdateStatement(g.f.a.a.f.l.g_2 databaseStatement, FriendBean friendBean) {
        databaseStatement.e(1, friendBean.getId());
        databaseStatement.e(2, friendBean.getGender());
        databaseStatement.e(3, friendBean.getUid());
        databaseStatement.g(4, friendBean.getName());
        databaseStatement.g(5, friendBean.getAvatar());
        databaseStatement.g(6, friendBean.getTags());
        databaseStatement.g(7, friendBean.getPath());
        databaseStatement.e(8, friendBean.getAge());
        databaseStatement.e(9, friendBean.getType());
        databaseStatement.e(10, friendBean.getStatus());
        databaseStatement.e(11, friendBean.getUid());
    }

    /**
     * Matches on uid only, through getPrimaryConditionClause.
     */
    @Override
    public final boolean exists(FriendBean friendBean, i_2 databaseWrapper) {
        return o.c().b(FriendBean.class).t(getPrimaryConditionClause(friendBean)).f(databaseWrapper);
    }

    @Override
    public final l_2 getPrimaryConditionClause(FriendBean friendBean) {
        l_2 clause = l_2.r();
        clause.p(uid.b(friendBean.getUid()));
        return clause;
    }

    @Override
    public final void loadFromCursor(j_2 cursor, FriendBean friendBean) {
        friendBean.setId(cursor.i("id"));
        friendBean.setGender(cursor.e("gender"));
        friendBean.setUid(cursor.i("uid"));
        friendBean.setName(cursor.k("name"));
        friendBean.setAvatar(cursor.k("avatar"));
        friendBean.setTags(cursor.k("tags"));
        friendBean.setPath(cursor.k("path"));
        friendBean.setAge(cursor.e("age"));
        friendBean.setType(cursor.e("type"));
        friendBean.setStatus(cursor.e("status"));
    }

    @Override
    public final FriendBean newInstance() {
        return new FriendBean();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FriendBean`(`id`,`gender`,`uid`,`name`,`avatar`,`tags`,`path`,`age`,`type`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Because of IF NOT EXISTS, schema edits here do not alter a table that was already created.
     */
    @Override
    public final String getCreationQuery() {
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
