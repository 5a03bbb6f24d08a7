/*
 * Wraps the app's REST calls. Each endpoint method builds a path, an HTTP verb and a parameter
 * map, then passes them to doRequest. doRequest records the path and dispatches to
 * MyAsyncHttpClient with one response handler owned by the instance. That handler forwards start,
 * progress, cancel and finish to the SimpleCallback from the constructor, and passes successful
 * bodies to onSuccess as UTF-8 strings. When a failure body decodes, statuses 400, 401 and 500 end
 * in a toast (plus a shared re-login dialog for 401) without reaching the callback's onFailure.
 * Other failures pass the body on. Callback, context, handler and last path all live on the
 * instance, so overlapping requests on one instance report to the same callback.
 */
package com.valvivan.working.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.constant.Constant;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An instance is meant to be built with a Context and a SimpleCallback and then used to issue one
 * or more endpoint calls. Every call made on it reports to that same callback, so a screen that
 * needs to tell responses apart has to use separate instances or track which call it made last.
 */
public class Api {

    /**
     * These strings matter only to the case-insensitive comparison in doRequest; a verb string
     * that matches none of the four causes no request to be sent.
     */
    private static final String REQUEST_TYPE_GET = "get";
    private static final String REQUEST_TYPE_POST = "post";
    private static final String REQUEST_TYPE_PUT = "put";
    private static final String REQUEST_TYPE_DELETE = "delete";
    /**
     * Receives every lifecycle event of every request made through this instance. Only the
     * two-argument constructor sets it.
     */
    SimpleCallback mResponseCallback;

    /**
     * Passed to each MyAsyncHttpClient call. It also builds the re-login dialog and starts
     * LoginActivity from it, so it should be an Activity.
     */
    Context mContext;

    public static String getBASEURL(Context context) {
        return Constant.getApiBaseUrl();
    }

    /**
     * One handler object per Api instance, reused for every request it issues. That is why all
     * responses land in the same mResponseCallback, whichever endpoint method started them.
     */
    private AsyncHttpResponseHandler mResponseCHandler =new AsyncHttpResponseHandler(){
        @Override
        public void onStart() {
            mResponseCallback.onStart();
        }

        @Override
        public void onFinish() {
            mResponseCallback.onFinish();
        }

        // The byte counts are forwarded exactly as the library reports them, with no percentage
        // computed here.
        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            mResponseCallback.onProgress(bytesWritten,totalSize);
        }

        @Override
        public void onCancel() {
            mResponseCallback.onCancel();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Stays empty if decoding throws, in which case the callback still gets called, with
            // "".
            String responseString = "";
            try {
                // The body is decoded as UTF-8 whatever charset the response headers declare;
                // headers and statusCode are not consulted on success.
                responseString = new String(responseBody, "UTF-8");
                LogUtils.i("成功--->" + responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try block even when decoding failed, so a success is always reported
            // to the callback.
            mResponseCallback.onSuccess(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Default handed to the callback when decoding throws before any status branch is
            // reached.
            String responseString = "";
            try {
                responseString = new String(responseBody, "UTF-8");
                LogUtils.i("错误消息statusCode--->" + statusCode);
                LogUtils.i("错误消息toString--->" + responseString);
                LogUtils.i("错误消息--->" + error.getMessage());
                if (responseBody == null) {
                    ToastUtils.showShort("发生错误");
                    return;
                }

                // The 400, 401 and 500 branches each return, so the callback's onFailure is not
                // called for them and the screen learns of the error only by toast. Any other
                // status, e.g. 404 with body "x", falls through and the callback gets "x".
                if (statusCode == 400) {
                    // Expects a JSON object with a "message" field. If the body is not JSON or has
                    // no such field, a JSONException is caught below, no toast is shown, and the
                    // raw body still reaches the callback.
                    JSONObject result = new JSONObject(responseString);
                    ToastUtils.showShort("参数错误---"+result.getString("message"));
                    return ;
                }else if (statusCode == 401) {

                    // Besides the toast, shows the shared dialog that offers a jump to
                    // LoginActivity.
                    ToastUtils.showShort("接口认证失败，重登录");
                    showAuthFailedDialog();
                    return ;
                } else if (statusCode == 500) {
                    // getTag yields the path of the latest request made on this instance, which
                    // may name a different call than the one that failed if several were issued
                    // together.
                    ToastUtils.showShort("服务器内部错误，" + getTag() + "服务发生异常");
                    return ;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("失败异常-->" + e.getMessage());
            }
            // Reached for statuses other than 400, 401 and 500, and after any exception in the try
            // block.
            mResponseCallback.onFailure(responseString);
        }
    };


    /**
     * Static, so one dialog is shared by every Api instance. It is created with the Context of the
     * instance that calls showAuthFailedDialog while none is shown, and its buttons use that
     * instance's mContext. Several 401 responses in a row show this same dialog object, not a new
     * one each time; once dismissed it is dropped, so no closed screen is kept or shown on.
     */
    static AlertDialog dialog;

    /**
     * The path of the last request, named in the toast for a server error.
     */
    String mTag;

    /**
     * Null until the first request on this instance, since mTag is only set in doRequest.
     */
    public String getTag() {
        return mTag;
    }



    /**
     * Leaves mContext and mResponseCallback null. Requests need the two-argument form, since
     * doRequest passes mContext and every handler event calls mResponseCallback.
     */
    public Api() {
    }
    /**
     * Both values are kept for the life of the instance and shared by all its requests.
     */
    public Api(Context context, SimpleCallback callback) {
        mResponseCallback = callback;
        mContext = context;
    }



    /**
     * Shows the re-login prompt, building the dialog when none is shown. mContext has to be an
     * Activity: AlertDialog needs an Activity window, and the intent below sets no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void showAuthFailedDialog() {
        // While a dialog is showing, later 401s reuse it instead of stacking a new one.
        if (dialog == null) {
            // Built with the Context of whichever instance got the first 401 since the last
            // dismissal; later callers only re-show it.
            dialog = new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("接口认证失败，重登录")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The parameter named dialog hides the static field here, so this
                            // dismisses the clicked dialog. That dismissal then fires the listener
                            // below, which clears the field.
                            dialog.dismiss();

                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // mContext here is that of the instance that built the dialog, not of
                            // whichever instance called show last.
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            // With CLEAR_TOP, if LoginActivity is already in the task, the
                            // activities above it are finished and it comes to the front instead
                            // of a second copy being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    }).create(); // 创建对话框
            // Fires on every kind of dismissal, button or back or outside tap, so the next 401
            // builds a fresh dialog tied to the then-current Context.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // The parameter is named d, so dialog here is the static field; setting it to
                    // null is what lets the next call rebuild.
                    dialog = null;
                }
            });
        }
        // Runs both for a freshly built dialog and for one reused from an earlier 401.
        dialog.show();
    }


    /**
     * The single point every endpoint method funnels through. type selects the client call, url is
     * a path (sometimes with a query string already appended), and map holds the parameters.
     */
    private void doRequest(String type,String url, Map<String,Object> map) {
        // Set before dispatch and even when type matches no verb, so the tag always names the last
        // path attempted.
        mTag = url;
        // Matching ignores case, so "GET" and "get" both work. A type outside the four sends
        // nothing and fires no callback event.
        if (type.equalsIgnoreCase(Api.REQUEST_TYPE_GET)) {
            // All four verbs pass the same handler, so the result path does not depend on the
            // verb.
            MyAsyncHttpClient.get(mContext,url, map, mResponseCHandler);
        } else if (type.equalsIgnoreCase(Api.REQUEST_TYPE_POST)) {
            MyAsyncHttpClient.post(mContext,url, map, mResponseCHandler);
        } else if (type.equalsIgnoreCase(Api.REQUEST_TYPE_PUT)) {
            MyAsyncHttpClient.put(mContext,url, map, mResponseCHandler);
        } else if (type.equalsIgnoreCase(Api.REQUEST_TYPE_DELETE)) {
            MyAsyncHttpClient.delete(mContext,url, map, mResponseCHandler);}


    }


    /**
     * 获取版本信息
     */
    public  void getVersion() {


        // Takes no parameters; the map is empty but still passed, so all four client calls always
        // get a non-null map.
        String url = "/default/version";
        String method = REQUEST_TYPE_GET;
        // Each call makes its own map; no parameters carry over between requests.
        Map<String, Object> map = new HashMap<String, Object>();
        doRequest(method, url, map);
    }

    /**
     * 获取AD弹层信息
     *
     */
    public  void getADAlert() {


        // Same shape as getVersion: GET, fixed path, empty map.
        String url = "/default/alert";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
        doRequest(method, url, map);
    }

    /**
     * 起屏广告信息
     *
     */
    public  void getStartAD() {


        // Same shape as getVersion: GET, fixed path, empty map.
        String url = "/default/start";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
        doRequest(method, url, map);
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     */
    public  void login(String username, String password) {


        // Used only as a log prefix; the tag reported on a 500 error comes from mTag, which holds
        // the url.
        String tag = "login";
        String url = "/default/login";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();

        // Sent as plain map entries, with no hashing or trimming done here.
        map.put("username", username);
        map.put("password", password);

        // 只记录参数名，避免密码进入日志
        LogUtils.i(tag+"基础参数:"+map.keySet().toString());

        doRequest(method, url, map);
    }

    /**
     * 忘记密码
     *
     */
    public  void forgetPwd(String username, String code, String password, String repeat_password) {


        // Log prefix only, like the tag in login.
        String tag = "forgetPwd";
        String url = "/default/forget";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();

        // All four values go into the map unchecked, so a null argument is sent as whatever the
        // client makes of a null value.
        map.put("username", username);
        map.put("code", code);
        map.put("password", password);
        map.put("repeat_password", repeat_password);

        // 只记录参数名，避免验证码和密码进入日志
        LogUtils.i(tag+"基础参数:"+map.keySet().toString());

        doRequest(method, url, map);
    }


    /**
     * 发送验证码
     *
     * @param username
     */
    public  void sendVerCode(String username) {


        String tag = "sendVerCode";
        String url = "/default/send";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("username", username);

        // Unlike login and forgetPwd, the whole map is logged here, username value included.
        LogUtils.i(tag+"基础参数:"+map.toString());

        doRequest(method, url, map);
    }

    // ------------------------------------------------------------------------
    // /home
    // ------------------------------------------------------------------------

    /**
     * 退出登录
     *
     */
    public  void logout() {


        // No parameters are sent.
        String url = "/home/logout";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        doRequest(method, url, map);
    }

    /**
     * 用户角色列表 对应 权限
     * 技术->1 业务->2 项目经理->3
     *
     */
    public  void getRoles() {


        // No parameters are sent.
        String url = "/home/roles";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        doRequest(method, url, map);
    }


    /**
     * 获取待办合同数据
     *
     * @param auth
     */
    public  void getContractNum(String auth) {


        String tag = "getContractNum";
        String url = "/home/contract-num";
        String method = REQUEST_TYPE_GET;
        // The auth value is put into the map unconditionally, even when null or empty, unlike the
        // optional filters of the list calls.
        Map<String, Object> map = new HashMap<String, Object>();

        /*
        技术->1 业务->2 项目经理->3
         */
        map.put("auth", auth);

        LogUtils.i(tag+"基础参数:"+map.toString());

        doRequest(method, url, map);
    }

    /**
     * 获取待办工单数据
     *
     */
    public  void getWorkNum() {


        String url = "/home/work-num";
        String method = REQUEST_TYPE_GET;
        // auth is fixed at "3" below for every caller, while getContractNum and getFollowNum take
        // it as an argument.
        Map<String, Object> map = new HashMap<String, Object>();

        /*
        技术->1 业务->2 项目经理->3
         */
        map.put("auth", "3");

        doRequest(method, url, map);
    }

    /**
     * 获取待办跟进数据
     *
     * @param auth
     */
    public  void getFollowNum(String auth) {


        String tag = "getFollowNum";
        String url = "/home/follow-num";
        String method = REQUEST_TYPE_GET;
        // Same shape as getContractNum: auth always sent, whole map logged.
        Map<String, Object> map = new HashMap<String, Object>();

        /*
        技术->1 业务->2 项目经理->3
         */
        map.put("auth", auth);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 合同列表数据
     *
     * @param auth
     * @param start_time
     * @param end_time
     * @param search_str
     * @param state
     * @param cate
     * @param follow
     * @param node_img
     * @param follow_ave
     * @param page
     * @param pageSize
     */
    public  void getContractIndex(String auth, String start_time, String end_time, String search_str, String state, String cate, boolean follow,boolean node_img, boolean follow_ave, String page, String pageSize) {


        String tag = "getContractIndex";
        String url = "/contract/index";
        String method = REQUEST_TYPE_GET;
        // auth is always sent. The string filters are sent only when not null or empty, and each
        // boolean flag is sent as "1" only when true. Example: ("2", "", null, "abc", null, "",
        // true, false, false, "1", "20") gives {auth=2, search_str=abc, follow=1, page=1,
        // pageSize=20}.
        Map<String, Object> map = new HashMap<String, Object>();

//	search_str	搜索内容：小区/手机号/楼号+门牌号
//	follow	显示跟进 传1
//  node_img 显示有节点图片
//	follow_ave	平均跟进天数

        map.put("auth", auth);
        // TextUtils.isEmpty is true for both null and "", so either value omits the key entirely
        // rather than sending a blank.
        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }
        if (!TextUtils.isEmpty(search_str)) {
            map.put("search_str", search_str);
        }
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }
        // A false flag is omitted, not sent as "0".
        if (follow) {
            map.put("follow", "1");
        }
        if (node_img) {
            map.put("node_img", "1");
        }
        if (follow_ave) {
            map.put("follow_ave", "1");
        }
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }

        // Paging is passed as strings; an omitted page or pageSize leaves the choice to the
        // server.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("pageSize", pageSize);
        }

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 合同详情
     *
     * @param id
     */
    public  void getContractView(String id) {


        String tag = "getContractView";
        String url = "/contract/view";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();


        // id is always sent, even if null or empty.
        map.put("id", id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 创建洽询单
     *
     * @param contract_id
     * @param work_id
     * @param type
     * @param content
     * @param amount
     */
    public  void createContractAdd(String contract_id, String work_id,String type, String content, String amount) {


        String tag = "createContract";
        String url = "/contract-add/create";
        String method = REQUEST_TYPE_POST;
        // All five values are always put into the map, with no emptiness checks.
        Map<String, Object> map = new HashMap<String, Object>();
//	contract_id 	合同ID
//	work_id 		工单ID
//	type 			增项类型
//	content 		增项描述
//	amount 		增项金额


        map.put("contract_id", contract_id);
        map.put("work_id", work_id);
        map.put("type", type);
        map.put("content", content);
        map.put("amount", amount);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 获取增项的接口 类型
     *
     */
    public  void getContractAddType() {


        // No parameters are sent.
        String url = "/contract-add/type";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        doRequest(method, url, map);
    }

    /**
     * 创建收取订金
     *
     * @param contract_id 合同ID
     * @param content 描述
     * @param amount 金额
     */
    public  void createContractGathering(String contract_id,String content,String amount) {


        String tag = "createContractGathering";
        String url = "/contract-gathering/create";
        String method = REQUEST_TYPE_POST;
        // contract_id, content and amount are always sent; amount stays a string, so any number
        // formatting is up to the caller.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("contract_id", contract_id);
        map.put("content", content);
        map.put("amount", amount);

        LogUtils.i(tag+"基础参数:"+map.toString());
        doRequest(method, url, map);
    }


    /**
     * 工单列表数据
     *
     * @param auth
     * @param start_time
     * @param end_time
     * @param search_str
     * @param cate
     * @param type
     * @param state
     * @param page
     * @param pageSize
     */
    public  void getWorkIndex(String auth, String start_time, String end_time, String search_str, String cate, String type, String state, String page, String pageSize) {


        String tag = "getWorkIndex";
        String url = "/work/index";
        String method = REQUEST_TYPE_GET;
        // Follows the getContractIndex pattern: auth always sent, every other argument only when
        // not null or empty. Example: ("1", null, null, null, "", "2", "", "1", "10") gives
        // {auth=1, type=2, page=1, pageSize=10}.
        Map<String, Object> map = new HashMap<String, Object>();

        /*
//	auth 		认证标示 1 技术 2 业务 3 项目 4 工人
//	start_time  开始时间
//	end_time 	结束时间
//	search_str  搜索内容：小区/手机号
//	cate 		类型：申请/施工/售后
//	type 		查询类型 0 渠道 1 投诉 2 退款
//	state 		工单状态 0 无需跟进 1 未跟进
//	page 		页数
//	pageSize	每页条数
         */

        map.put("auth", auth);
        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }
        if (!TextUtils.isEmpty(search_str)) {
            map.put("search_str", search_str);
        }
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }
        // Same paging rule as the other list calls.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("pageSize", pageSize);
        }

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 工单详情
     *
     * @param id
     */
    public  void getWorkView(String id) {


        String tag = "getWorkView";
        String url = "/work/view";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // id is always sent.
        map.put("id", id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 修改工单的状态
     *
     * @param auth
     * @param id
     * @param state
     */
    public  void updateWorkState(String auth, String id,String state) {


        String tag = "updateWorkState";
        // The path ends in "?" because the three values are appended to it as a query string
        // below.
        String url = "/work/update-state?";
        String method = REQUEST_TYPE_PUT;
        Map<String, Object> map = new HashMap<String, Object>();


        //	auth 认证 1 技术/2 业务/3 项目
        map.put("auth", auth);
        //	id 工单ID
        map.put("id", id);
        // The same three values also go into the map, so they reach the client both in the url and
        // as parameters.
        map.put("state", state);

        LogUtils.i(tag+"基础参数:"+map.toString());


        // Values are concatenated as-is with no URL encoding. Example: auth "3", id "12", state
        // "1" gives "/work/update-state?auth=3&id=12&state=1".
        doRequest(method, url + "auth=" + auth + "&id=" + id +"&state=" + state, map);
    }

    /**
     * 获取签到图
     *
     * @param id
     */
    public  void getWorkImg(String id) {


        String tag = "getWorkImg";
        String url = "/work/work-img";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // id is always sent.
        map.put("id", id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 获取工单附件
     *
     * @param id
     */
    public  void getWorkFile(String id) {


        String tag = "getWorkFile";
        String url = "/work/work-file";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // id is always sent.
        map.put("id", id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 节点列表
     *
     * @param id
     */
    public  void getNodeIndex(String id) {


        String tag = "getNodeIndex";
        String url = "/node/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // id is always sent.
        map.put("id", id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 根据节点id获取节点图片列表
     *
     * @param node_id
     */
    public  void getNodeImgIndex(String node_id) {


        String tag = "getNodeImgIndex";
        String url = "/node-img/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // node_id is always sent.
        map.put("node_id", node_id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 图片上传部分
     *
     * @param node_id
     * @param pic 路径
     *
     */

     public  void uploadPic(String node_id,String pic) {


        String tag = "uploadPic";
        // Ends in "?" so node_id can be appended as a query string.
        String url = "/node-img/upload-pic?";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();
        // new File only wraps the path and does not check that the file exists; a null pic makes
        // the constructor throw NullPointerException before any request starts.
        map.put("pic", new File(pic));
        LogUtils.i(tag+"图片路径:" + pic);
        LogUtils.i(tag+"基础参数:"+map.toString());

        // node_id travels only in the query string, not encoded, while the map carries just the
        // file. Example: node_id "7" gives "/node-img/upload-pic?node_id=7".
        doRequest(method, url+"node_id="+node_id, map);
    }

    /**
     * 删除节点图片
     *
     * @param id
     */
    public  void deleteNodeImg(String id) {


        String tag = "deleteNodeImg";
        String url = "/node-img/delete?";
        String method = REQUEST_TYPE_DELETE;
        Map<String, Object> map = new HashMap<String, Object>();
        // id goes both into the map and, unencoded, into the query string below.
        map.put("id", id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url + "id=" + id , map);
    }

    /**
     * 生成图片
     *
     * @param node_id
     * @param pics
     */
    public  void createNodeImg(String node_id,String pics) {


        String tag = "createNodeImg";
        String url = "/node-img/create";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();
        // pics is passed through as one string; any list format inside it is up to the caller.
        map.put("pics", pics);
        map.put("node_id", node_id);

        LogUtils.i(tag+"基础参数:"+map.toString());

        doRequest(method, url, map);
    }

    /**
     * 更新节点任务
     *
     * @param ids
     * @param node_id
     */
    public  void updateNodeTask(String ids,String node_id ) {


        String tag = "updateNodeTask";
        // ids and node_id are appended unencoded and also kept in the map.
        String url = "/node-task/update?";
        String method = REQUEST_TYPE_PUT;
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("ids", ids);
        map.put("node_id", node_id);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url + "ids=" + ids+ "&node_id=" + node_id, map);
    }

    /**
     * 获取我的数据
     *
     */
    public  void getMyIndex() {


        // No parameters are sent.
        String url = "/my/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        doRequest(method, url, map);
    }

    /**
     * 更新我的昵称
     *
     * @param nickname
     *
     */
    public  void updateMyNickname(String nickname) {


        String tag = "updateMyNickname";
        String url = "/my/update-nickname?";
        String method = REQUEST_TYPE_PUT;
        Map<String, Object> map = new HashMap<String, Object>();

        // The nickname is kept raw in the map while the url copy is encoded.
        map.put("nickname", nickname);

        LogUtils.i(tag+"基础参数:"+map.toString());


        // The nickname goes into the URL encoded, and also into the map. Example: "a b"
        // gives "/my/update-nickname?nickname=a%20b".
        doRequest(method, url + "nickname=" + android.net.Uri.encode(nickname), map);
    }


    /**
     * 上传头像
     *
     * @param pic
     *
     */
    public  void updateMyPic(String pic) {


        String tag = "updateMyPic";
        String url = "/my/update-pic";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();

        // The avatar is sent as a File in the map under "pic", with the same non-checking File
        // rule as uploadPic.
        map.put("pic", new File(pic));

        LogUtils.i(tag+"基础参数:"+map.toString());
        doRequest(method, url, map);
    }

    /**
     * 增项列表数据
     *
     * @param auth
     * @param start_time
     * @param end_time
     * @param name
     * @param contract_id
     * @param work_id
     * @param page
     * @param pageSize
     */
    public  void getContractAddIndex(String auth, String start_time, String end_time,String name,String contract_id,String work_id,String page, String pageSize) {


        String tag = "getContractAddIndex";
        String url = "/contract-add/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // auth is always sent; the remaining filters follow the omit-when-empty rule.
        map.put("auth", auth);
        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        // contract_id and work_id let the list be narrowed to one contract or work order; either
        // or both may be left out.
        if (!TextUtils.isEmpty(contract_id)) {
            map.put("contract_id", contract_id);
        }
        if (!TextUtils.isEmpty(work_id)) {
            map.put("work_id", work_id);
        }



        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("pageSize", pageSize);
        }

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 增项详情
     *
     * @param id
     */
    public  void getContractAddView(String id) {


        String tag = "getContractAddView";
        String url = "/contract-add/view";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("id", id);
        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }


    /**
     * 尾款列表
     *
     * @param auth
     * @param start_time
     * @param end_time
     * @param name 搜索内容：小区/手机号/楼号+门牌号
     * @param state
     * @param page
     * @param pageSize
     */
    public  void getContractBalanceIndex(String auth, String start_time, String end_time,String name,String state,String page, String pageSize) {


        String tag = "getContractBalanceIndex";
        String url = "/contract-balance/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // auth is always sent; name, state and the dates only when not empty.
        map.put("auth", auth);
        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("pageSize", pageSize);
        }

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 获取当天日程
     *
     * @param day 日程日期
     * @param auth
     */
    public  void getAppPlanIndex(String day,int auth) {


        String tag = "getAppPlanIndex";
        String url = "/app-plan/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // day and auth are always sent. auth is an int here, so the map holds an Integer, unlike
        // the string auth of most other calls.
        map.put("day", day);
        map.put("auth", auth);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 获取日历表
     *
     * @param auth
     */
    public  void getAppPlanList(String auth) {


        String tag = "getAppPlanList";
        String url = "/app-plan/list";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // auth is always sent.
        map.put("auth", auth);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 创建日程
     *
     * @param content
     * @param start_time
     * @param contract_id
     * @param auth
     */
    public  void createAppPlan(String content,String start_time,String contract_id,int auth) {


        String tag = "createAppPlan";
        String url = "/app-plan/create";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();

        /*
// contract_id 合同ID
// content 	内容
// start_time 下次再来时间
         */
        map.put("content", content);
        // All four values are always sent; auth goes in as an Integer.
        map.put("start_time", start_time);
        map.put("contract_id", contract_id);
        map.put("auth", auth);
        LogUtils.i(tag+"基础参数:"+map.toString());

        doRequest(method, url, map);
    }

    /**
     * 获取地图定位数据
     *
     * @param auth
     */
    public  void getContractMap(String auth) {


        String tag = "getContractMap";
        String url = "/contract/map";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
        // auth is always sent.
        map.put("auth", auth);
        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 跟进类型
     *
     */
    public  void getContractFollowCateIndex() {


        String tag = "getContractFollowCateIndex";
        String url = "/contract-follow-cate/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // The map is empty, so the log line ends in "{}".
        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 获取跟进列表
     * @param auth
     * @param contract_id
     * @param page
     * @param pageSize
     */
    public  void getContractFollowIndex(String auth, String contract_id,int page,int pageSize) {


        String tag = "getContractFollowIndex";
        String url = "/contract-follow/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
//	contract_id	合同ID
//	page 		当前页
//	pageSize	每页显示的条数
        map.put("auth", auth);
        map.put("contract_id", contract_id);
        // page and pageSize are ints and always sent, so a caller cannot leave them for the server
        // to choose, unlike the string paging of the list calls.
        map.put("page", page);
        map.put("pageSize", pageSize);

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }


    /**
     * 获取跟进详情
     * @param id
     */
    public  void getContractFollowView(String id) {


        String tag = "getContractFollowView";
        String url = "/contract-follow/view";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
//	id 跟进ID
        map.put("id", id);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 删除跟进
     * @param id 跟进ID
     * @param auth
     */
    public  void deleteContractFollow(int id,String auth) {


        String tag = "deleteContractFollow";
        String url = "/contract-follow/delete";
        String method = REQUEST_TYPE_DELETE;
        Map<String, Object> map = new HashMap<String, Object>();
//	id 跟进ID
        map.put("id", id);
        // id is an int and goes in as an Integer; auth is always sent.
        map.put("auth", auth);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 编辑跟进
     * @param follow_id
     * @param cate_id
     * @param content
     * @param pics
     */
    public  void updateContractFollow(String follow_id,String cate_id,String content,String pics) {


        String tag = "updateContractFollow";
        String url = "/contract-follow/update";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();
//	follow_id	跟进ID
//	cate_id		跟进类型ID
//	content		内容
//	pics		图片id
        map.put("follow_id", follow_id);
        map.put("cate_id", cate_id);
        map.put("content", content);
        map.put("pics", pics);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 发布跟进
     * @param contract_id
     * @param cate_id
     * @param content
     * @param pics
     */
    public  void createContractFollow(String contract_id,String cate_id,String content,String pics) {


        String tag = "createContractFollow";
        String url = "/contract-follow/create";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();
//	contract_id 合同ID
//	cate_id 	跟进类型ID
//	content 	内容
//	pics 		图片ID
        map.put("contract_id", contract_id);
        map.put("cate_id", cate_id);
        map.put("content", content);
        map.put("pics", pics);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 上传跟进图片
     * @param pic 路径
     */
    public  void createContractFollowImg(String pic) {


        String tag = "createContractFollowImg";
        String url = "/contract-follow-img/create";
        String method = REQUEST_TYPE_POST;
        Map<String, Object> map = new HashMap<String, Object>();

        // Only the file goes into the map; no contract or follow id is attached to the upload
        // here.
        map.put("pic", new File(pic));


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 删除跟进图片
     * @param id
     */
    public  void deleteContractFollowImg(String id) {


        String tag = "deleteContractFollowImg";
        String url = "/contract-follow-img/delete";
        String method = REQUEST_TYPE_DELETE;
        Map<String, Object> map = new HashMap<String, Object>();
        // Unlike deleteNodeImg, id travels only in the map; no query string is appended to the
        // path.
        map.put("id", id);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 修改工单数据内容
     * @param id
     */
    public  void workChange(String id) {


        String tag = "workChange";
        String url = "/work/work-change";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
        // Sent as GET with id in the map.
        map.put("id", id);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 获取分类接口
     * @param work_id
     */
    public  void nodeList(String work_id) {


        String tag = "nodeList";
        String url = "/node/list";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
        // work_id is always sent.
        map.put("work_id", work_id);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 获取上传图片的类型
     * @param work_id
     * @param node_id
     */
    public  void nodePic(String work_id,String node_id) {


        String tag = "nodePic";
        String url = "/node/node-pic";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();
        // Both ids are always sent.
        map.put("work_id", work_id);
        map.put("node_id", node_id);


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 搜索项
     */
    public  void searchCategory() {


        String tag = "searchCategory";
        String url = "/search/category";
        String method = REQUEST_TYPE_GET;
        // No parameters are sent.
        Map<String, Object> map = new HashMap<String, Object>();


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 材料商
     */
    public  void searchSup() {


        String tag = "searchSup";
        String url = "/search/sup";
        String method = REQUEST_TYPE_GET;
        // No parameters are sent.
        Map<String, Object> map = new HashMap<String, Object>();


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 业务员
     */
    public  void searchSales() {


        String tag = "searchSales";
        String url = "/search/sales";
        String method = REQUEST_TYPE_GET;
        // No parameters are sent.
        Map<String, Object> map = new HashMap<String, Object>();


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     * 项经
     */
    public  void searchForeman() {


        String tag = "searchForeman";
        String url = "/search/foreman";
        String method = REQUEST_TYPE_GET;
        // No parameters are sent.
        Map<String, Object> map = new HashMap<String, Object>();


        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }
    /**
     *
     * 【搜索】
     */
    public  void searchIndex( String auth,
    String search_str,//:  搜索条件(小区/业主/电话/合同编号/合同金额)
    String category_id,//:  工装类型(合同中的cate)
    String pay_ratio_min,// :  付款比例
    String pay_ratio_max,
    String sup_id,//:  主材供应商
    String sales_id,//:  业务员
    String foreman_id,//:  项经
    String work_ratio_min,//:  监理/供应商 监理比例
    String work_ratio_max,
    boolean is_pic,//:  图片不齐
    boolean  is_done,//:  已完工
    String start_time,// :  开始时间
    String end_time,// :  结束时间
    String user_name,//:  业主姓名
    String mobile,//:  业主手机
    String address,//:  业主地址
    String code,//:  业主合同号

    String page,//:  页数

    String pageSize
    ) {


        String tag = "searchIndex";
        String url = "/search/index";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // auth is always sent. Every string filter is sent only when not null or empty, and is_pic
        // and is_done become "1" only when true. Example: auth "3", pay_ratio_min "30", is_done
        // true, page "2", the rest empty, gives {auth=3, pay_ratio_min=30, is_done=1, page=2}.
        map.put("auth", auth);
        if (!TextUtils.isEmpty(search_str)) {
            map.put("search_str", search_str);
        }
        if (!TextUtils.isEmpty(category_id)) {
            map.put("category_id", category_id);
        }
        // Minimum and maximum are checked separately, so a one-sided range such as only
        // pay_ratio_max can be sent.
        if (!TextUtils.isEmpty(pay_ratio_min)) {
            map.put("pay_ratio_min", pay_ratio_min);
        }
        if (!TextUtils.isEmpty(pay_ratio_max)) {
            map.put("pay_ratio_max", pay_ratio_max);
        }
        if (!TextUtils.isEmpty(sup_id)) {
            map.put("sup_id", sup_id);
        }
        if (!TextUtils.isEmpty(sales_id)) {
            map.put("sales_id", sales_id);
        }

        if (!TextUtils.isEmpty(foreman_id)) {
            map.put("foreman_id", foreman_id);
        }
        if (!TextUtils.isEmpty(work_ratio_min)) {
            map.put("work_ratio_min", work_ratio_min);
        }
        if (!TextUtils.isEmpty(work_ratio_max)) {
            map.put("work_ratio_max", work_ratio_max);
        }



        // A false flag omits the key, so the request cannot ask explicitly for pictures complete
        // or work not done.
        if (is_pic) {
            map.put("is_pic", "1");
        }
        if (is_done) {
            map.put("is_done", "1");
        }

        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }

        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }
        if (!TextUtils.isEmpty(user_name)) {
            map.put("user_name", user_name);
        }

        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        // The only parameters searchSummary lacks; everything else is built identically.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("pageSize", pageSize);
        }
        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     *
     *  【搜索】汇总统计
     */
    public  void searchSummary(  String auth,
                               String search_str,//:  搜索条件(小区/业主/电话/合同编号/合同金额)
                               String category_id,//:  工装类型(合同中的cate)
                               String pay_ratio_min,// :  付款比例
                               String pay_ratio_max,
                               String sup_id,//:  主材供应商
                               String sales_id,//:  业务员
                               String foreman_id,//:  项经
                               String work_ratio_min,//:  监理/供应商 监理比例
                               String work_ratio_max,
                               boolean is_pic,//:  图片不齐
                               boolean  is_done,//:  已完工
                               String start_time,// :  开始时间
                               String end_time,// :  结束时间
                               String user_name,//:  业主姓名
                               String mobile,//:  业主手机
                               String address,//:  业主地址
                               String code//:  业主合同号

                                ) {


        String tag = "searchSummary";
        String url = "/search/summary";
        String method = REQUEST_TYPE_GET;
        Map<String, Object> map = new HashMap<String, Object>();

        // Uses the same filter rules as searchIndex but sends no page or pageSize, so the summary
        // covers every matching row at once.
        map.put("auth", auth);
        if (!TextUtils.isEmpty(search_str)) {
            map.put("search_str", search_str);
        }
        if (!TextUtils.isEmpty(category_id)) {
            map.put("category_id", category_id);
        }
        if (!TextUtils.isEmpty(pay_ratio_min)) {
            map.put("pay_ratio_min", pay_ratio_min);
        }
        if (!TextUtils.isEmpty(pay_ratio_max)) {
            map.put("pay_ratio_max", pay_ratio_max);
        }
        if (!TextUtils.isEmpty(sup_id)) {
            map.put("sup_id", sup_id);
        }
        if (!TextUtils.isEmpty(sales_id)) {
            map.put("sales_id", sales_id);
        }

        if (!TextUtils.isEmpty(foreman_id)) {
            map.put("foreman_id", foreman_id);
        }
        if (!TextUtils.isEmpty(work_ratio_min)) {
            map.put("work_ratio_min", work_ratio_min);
        }
        if (!TextUtils.isEmpty(work_ratio_max)) {
            map.put("work_ratio_max", work_ratio_max);
        }



        if (is_pic) {
            map.put("is_pic", "1");
        }
        // Same "1"-only-when-true encoding as in searchIndex.
        if (is_done) {
            map.put("is_done", "1");
        }

        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }

        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }
        if (!TextUtils.isEmpty(user_name)) {
            map.put("user_name", user_name);
        }

        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }

        LogUtils.i(tag+"基础参数:"+map.toString());


        doRequest(method, url, map);
    }

    /**
     * 获取资讯列表
     */
    public  void wechatCmsIndex() {


        String tag = "wechatCmsIndex";
        String url = "/wechat/cms/index";
        String method = REQUEST_TYPE_GET;
        // No parameters are sent; the log line shows "{}".
        Map<String, Object> map = new HashMap<String, Object>();


        LogUtils.i(tag+"基础参数:"+map.toString());


        // As with every endpoint here, the response arrives through the shared handler and this
        // instance's callback, not as a return value.
        doRequest(method, url, map);
    }
}
