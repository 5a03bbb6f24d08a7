package com.valvivan.working.entity.search;

import com.valvivan.working.entity.BaseEntity;

/**
 * Counts are Strings, and Gson reads the numeric JSON values into them as text, so parse them
 * before doing arithmetic. In the sample the work counts add up to total: 18123 + 18691 + 351 =
 * 37165.
 */
public class SearchSummaryResponse extends BaseEntity {

    /**
     * ok	成功状态是1  不成功0
     * msg	提示语
     * total	搜索到的总数，也可算出范围
     * work_max_num	最大工作比例数
     * work_mid_num	中等工作比例数
     * work_min_num	最小工作比例数
     * pay_max_num	最大收款比例数
     * pay_mid_num	中等收款比例数
     * pay_min_num	最小收款比例数
     * default_num	默认总数
     * doing_num	施工中总数
     * done_num	完工总数
     * add_num	跟进中总数
     */

    //"{"ok":1,"msg":"success","total":37165,"work_max_num":18123,"work_mid_num":18691,"work_min_num":351,
    // "pay_max_num":37165,"pay_mid_num":0,"pay_min_num":0,"default_num":0,"doing_num":4164,"done_num":33001,"add_num":0}"
    public String total;
    public String work_max_num;
    public String work_mid_num;
    public String work_min_num;
    public String pay_max_num;
    public String pay_mid_num;
    public String pay_min_num;
    public String default_num;
    public String doing_num;
    public String done_num;
    public String add_num;
    public String follow_num;
}
