/*
 * Collects optional search filters, mostly as strings plus two boolean flags, and prints them as a
 * multi-line dump. Being Serializable, it can be passed wherever Java serialization is used.
 */
package com.valvivan.working.entity.search;

import java.io.Serializable;

public class SearchRequestEntity implements Serializable {
    /**
     * "search_str", //工单编号/客户姓名/地址【选填】
     * "category_id", //类目,单选,多个id逗号隔开【选填】
     * "pay_ratio_min", //收款比例最小(0~100都不传)【选填】
     * "pay_ratio_max", //收款比例最大【选填】
     * "sup_id", //监理单选id【选填】
     * "sales_id", //推荐营销单选id【选填】
     * "foreman_id", //建造(物主)师单选id【选填】
     * "work_ratio_min", //工作比例最小【选填】
     * "work_ratio_max", //工作比例最大【选填】
     * "is_pic", //是否有图片,有图片1；无图片0【选填】
     * "is_done", //是否超期,是1；否0【选填】
     * "start_time", //预计开工时间开区间,值为2024-03-01【选填】
     * "end_time", //预计开工时间闭区间,值为2024-04-01【注意：如果搜索预计开工时间，start_time和end_time必须同时传【选填】
     * "user_name", //(业主)客户姓名【选填】
     * "mobile", //(业主)客户电话【选填】
     * "address", //地址【选填】
     * "code"  //工单编号【选填】
     */

    public String search_str;
    /**
     * Per the key notes, several category ids are joined with commas into this one string.
     */
    public String category_id;
    /**
     * Per the notes, leave both pay bounds unset when the range is the full 0 to 100.
     */
    public String pay_ratio_min;
    public String pay_ratio_max;
    public String sup_id;
    public String sales_id;
    public String foreman_id;
    /**
     * Work ratio bounds are strings, like the pay bounds, so an unset bound stays null rather than
     * 0.
     */
    public String work_ratio_min;
    public String work_ratio_max;
    /**
     * Primitive booleans default to false and can't express "not set", unlike the string fields,
     * which can stay null.
     */
    public boolean is_pic;
    public boolean is_done;
    /**
     * Per the notes, start_time and end_time must be sent together when filtering by expected
     * start, both in year-month-day form.
     */
    public String start_time;
    public String end_time;
    public String user_name;
    public String mobile;
    public String address;
    public String code;

    /**
     * Puts each field on its own line under a heading. Null fields print as the word null, and the
     * booleans print as true or false.
     */
    @Override
    public String toString() {
        return "搜索条件:\n" +
                "search_str=" + search_str +
                "\ncategory_id=" + category_id +
                "\npay_ratio_min=" + pay_ratio_min +
                "\npay_ratio_max=" + pay_ratio_max +
                "\nsup_id=" + sup_id +
                "\nsales_id=" + sales_id +
                "\nforeman_id=" + foreman_id +
                "\nwork_ratio_min=" + work_ratio_min +
                "\nwork_ratio_max=" + work_ratio_max +
                "\nis_pic=" + is_pic +
                "\nis_done=" + is_done +
                "\nstart_time=" + start_time +
                "\nend_time=" + end_time +
                "\nuser_name=" + user_name +
                "\nmobile=" + mobile +
                "\naddress=" + address +
                "\ncode=" + code;
    }
}
