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
 * Table mapping for ChatUserBean with uid as the primary key. Delete, update, exists and the
 * primary condition all match on uid alone, while id is only a plain column.
 */
public final class ChatUserBean_Table extends g_2<ChatUserBean> {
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

    /**
     * Listed in the same order as the columns in the INSERT and UPDATE statements below.
     */
    public static final a[] ALL_COLUMN_PROPERTIES;

    static {
        id = new b<>(ChatUserBean.class, "id");
        gender = new b<>(ChatUserBean.class, "gender");
        uid = new b<>(ChatUserBean.class, "uid");
        name = new b<>(ChatUserBean.class, "name");
        avatar = new b<>(ChatUserBean.class, "avatar");
        tags = new b<>(ChatUserBean.class, "tags");
        path = new b<>(ChatUserBean.class, "path");
        age = new b<>(ChatUserBean.class, "age");
        type = new b<>(ChatUserBean.class, "type");
        status = new b<>(ChatUserBean.class, "status");
        // Built last, after every property is assigned. Moving it above the assignments would fill
        // the array with nulls.
        ALL_COLUMN_PROPERTIES = new a[]{
                id, gender, uid, name, avatar, tags, path, age, type, status};
    }

    public ChatUserBean_Table(com.raizlabs.android.dbflow.config.b databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final a[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<ChatUserBean> getModelClass() {
        return ChatUserBean.class;
    }

    /**
     * Only names that match one of the backtick-quoted cases resolve. Any other name, including a
     * column of another table, throws IllegalArgumentException.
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
     * Binds only the uid, for the single placeholder in "DELETE ... WHERE `uid`=?".
     */
    @Override
    public final void bindToDeleteStatement(g.f.a.a.f.l.g_2 databaseStatement, ChatUserBean userRelationBean) {
        databaseStatement.e(1, userRelationBean.getUid());
    }

    /**
     * Position i + n fills the n-th placeholder of the INSERT, so with i = 0 id goes to 1 and
     * status to 10. The order must match the column list in getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(g.f.a.a.f.l.g_2 databaseStatement, ChatUserBean userRelationBean,
                                            int i) {
        databaseStatement.e(i + 1, userRelationBean.getId());
        databaseStatement.e(i + 2, userRelationBean.getGender());
        databaseStatement.e(i + 3, userRelationBean.getUid());
        databaseStatement.g(i + 4, userRelationBean.getName());
        databaseStatement.g(i + 5, userRelationBean.getAvatar());
        databaseStatement.g(i + 6, userRelationBean.getTags());
        databaseStatement.g(i + 7, userRelationBean.getPath());
        databaseStatement.e(i + 8, userRelationBean.getAge());
        databaseStatement.e(i + 9, userRelationBean.getType());
        databaseStatement.e(i + 10, userRelationBean.getStatus());
    }

    /**
     * Keys carry backticks to match the quoted column names used in the SQL strings.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ChatUserBean userRelationBean) {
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

    /**
     * Positions 1 to 10 fill the SET list and 11 fills WHERE uid. Both uid bindings read the same
     * getter, so an update never changes a row's uid. Moving a user to a new uid takes a delete
     * and an insert.
     */
    @Override
    public final void bindToUpdateStatement(g.f.a.a.f.l.g_2 databaseStatement, ChatUserBean userRelationBean) {
        databaseStatement.e(1, userRelationBean.getId());
        databaseStatement.e(2, userRelationBean.getGender());
        databaseStatement.e(3, userRelationBean.getUid());
        databaseStatement.g(4, userRelationBean.getName());
        databaseStatement.g(5, userRelationBean.getAvatar());
        databaseStatement.g(6, userRelationBean.getTags());
        databaseStatement.g(7, userRelationBean.getPath());
        databaseStatement.e(8, userRelationBean.getAge());
        databaseStatement.e(9, userRelationBean.getType());
        databaseStatement.e(10, userRelationBean.getStatus());
        databaseStatement.e(11, userRelationBean.getUid());
    }

    /**
     * True when a row with this bean's uid is present. Other fields are not compared.
     */
    @Override
    public final boolean exists(ChatUserBean userRelationBean, i_2 databaseWrapper) {
        return o.c().b(ChatUserBean.class).t(getPrimaryConditionClause(userRelationBean)).f(databaseWrapper);
    }

    @Override
    public final l_2 getPrimaryConditionClause(ChatUserBean userRelationBean) {
        l_2 clause = l_2.r();
        clause.p(uid.b(userRelationBean.getUid()));
        return clause;
    }

    /**
     * Reads each value by column name, so the cursor's column order does not matter.
     */
    @Override
    public final void loadFromCursor(j_2 cursor, ChatUserBean userRelationBean) {
        userRelationBean.setId(cursor.i("id"));
        userRelationBean.setGender(cursor.e("gender"));
        userRelationBean.setUid(cursor.i("uid"));
        userRelationBean.setName(cursor.k("name"));
        userRelationBean.setAvatar(cursor.k("avatar"));
        userRelationBean.setTags(cursor.k("tags"));
        userRelationBean.setPath(cursor.k("path"));
        userRelationBean.setAge(cursor.e("age"));
        userRelationBean.setType(cursor.e("type"));
        userRelationBean.setStatus(cursor.e("status"));
    }

    @Override
    public final ChatUserBean newInstance() {
        return new ChatUserBean();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChatUserBean`(`id`,`gender`,`uid`,`name`,`avatar`,`tags`,`path`,`age`,`type`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, so columns added here do not reach a table
     * that was created earlier.
     */
    @Override
    public final String getCreationQuery() {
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

    /**
     * uid appears both in SET and in WHERE, which gives 11 placeholders for 10 columns.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ChatUserBean` SET `id`=?,`gender`=?,`uid`=?,`name`=?,`avatar`=?,`tags`=?,`path`=?,`age`=?,`type`=?,`status`=? WHERE `uid`=?";
    }
}
