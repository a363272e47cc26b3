/*
 * Carries the personal data that the profile page submits. parse copies a UserInfoBean field by
 * field, turns the home JSON string into a HomeBean, and regroups the user's tags into four
 * LabelBean groups typed "0" to "3". The rest of the class is plain getters and setters, so any
 * field that parse does not set keeps its Java default.
 */
package com.example.shulu.app.me.bean;

import com.example.shulu.app.login.bean.LabelBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面 - 个人信息 -> 提交数据
 */
public class PersonalDataPostBean {

    //生活区域
    private String area;

    //头像
    private String avatar;

    //生日
    private long birthday;

    //用户id
    private long id;

    //图片链接列表
    private String imgList;

    //用户名
    private String name;

    //学校
    private String school;

    //个性签名
    private String signature;

    //星座
    private String constellation;

    //籍贯
    private String home;

    //身高
    private String height;

    //体重
    private String weight;

    //学历
    private String education;

    //理想，愿望
    private String aspiration;

    //jsonstr
    private HomeBean homeJsonStr;

    //用户标签
    private List<LabelBean> userTagsParams;

    /**
     * Builds a new post bean from uibean. Both uibean and its getUserJobTagDTO() result must be
     * non-null, because both are dereferenced.
     */
    public static PersonalDataPostBean parse(UserInfoBean uibean){
        PersonalDataPostBean postBean = new PersonalDataPostBean();
        postBean.setArea(uibean.getArea());
        postBean.setAvatar(uibean.getAvatar());
        postBean.setBirthday(uibean.getBirthday());
        postBean.setId(uibean.getId());
        postBean.setImgList(uibean.getImgList());
        postBean.setName(uibean.getName());
        postBean.setSchool(uibean.getSchool());
        postBean.setSignature(uibean.getSignature());
        postBean.setConstellation(uibean.getConstellation());

        // These five profile fields are copied unchanged, with no trimming or checks.
        postBean.setHome(uibean.getHome());
        postBean.setHeight(uibean.getHeight());
        postBean.setWeight(uibean.getWeight());
        postBean.setAspiration(uibean.getAspiration());
        postBean.setEducation(uibean.getEducation());
        // JsonUtils.parseObject turns the stored string into a HomeBean; how it treats a null or
        // malformed string decides what this field holds.
        postBean.setHomeJsonStr(JsonUtils.parseObject(uibean.getHomeJsonStr(), HomeBean.class));

        // The list always ends up with exactly four groups in type order 0, 1, 2, 3, each a
        // LabelBean with a tag list and a string type code.
        List<LabelBean> userTagsParams = new ArrayList<>();
        //我的具有标签
        LabelBean labelBean = new LabelBean();
        labelBean.setTags(uibean.getMyTagsList());
        labelBean.setType("0"); //0具有标签，1我想具有标签、2职业标签，3从事事业
        userTagsParams.add(labelBean);

        //我想具有标签
        LabelBean labelBean2 = new LabelBean();
        labelBean2.setTags(uibean.getHobbyTagsList());
        labelBean2.setType("1");
        userTagsParams.add(labelBean2);

        //职业标签
        List<String> professionList = new ArrayList<>();
        professionList.add(uibean.getUserJobTagDTO().getProfessionTags());
        LabelBean labelBean4 = new LabelBean();
        labelBean4.setTags(professionList);
        labelBean4.setType("2");
        userTagsParams.add(labelBean4);

        //从事事业
        LabelBean labelBean3 = new LabelBean();
        // labelBean3 is created after labelBean4, so the list follows the type codes rather than
        // the variable numbers.
        labelBean3.setTags(uibean.getUserJobTagDTO().getJobList());
        labelBean3.setType("3");
        userTagsParams.add(labelBean3);
        postBean.setUserTagsParams(userTagsParams);

        return postBean;
    }

    public String getArea() {
        return area;
    }

    public String getAspiration() {
        return aspiration;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getEducation() {
        return education;
    }

    public String getHeight() {
        return height;
    }

    public String getHome() {
        return home;
    }

    /**
     * Returns the parsed HomeBean, not a string, despite the field name.
     */
    public HomeBean getHomeJsonStr() {
        return homeJsonStr;
    }

    public long getId() {
        return id;
    }

    public String getImgList() {
        return imgList;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the list itself, so callers can change the groups in place.
     */
    public List<LabelBean> getUserTagsParams() {
        return userTagsParams;
    }

    public String getWeight() {
        return weight;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAspiration(String aspiration) {
        this.aspiration = aspiration;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHomeJsonStr(HomeBean homeJsonStr) {
        this.homeJsonStr = homeJsonStr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Replaces all tag groups at once; parse sets this once with its four-group list.
     */
    public void setUserTagsParams(List<LabelBean> userTagsParams) {
        this.userTagsParams = userTagsParams;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
