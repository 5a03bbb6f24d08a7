// Backend stand-in: one method per path of api/Api.java, computing each answer from the request and the state.
package stubserver;

import stubserver.Data.Add;
import stubserver.Data.Balance;
import stubserver.Data.Contract;
import stubserver.Data.FileRec;
import stubserver.Data.Follow;
import stubserver.Data.Installment;
import stubserver.Data.Named;
import stubserver.Data.Node;
import stubserver.Data.Payment;
import stubserver.Data.Pic;
import stubserver.Data.Plan;
import stubserver.Data.Task;
import stubserver.Data.User;
import stubserver.Data.Work;
import stubserver.StubServer.Bad;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Data.find;

class Handlers {
    static final Object UNAUTHORIZED = new Object();
    static final String[] ROLE_NAMES = {"", "技术", "业务", "项目经理"};
    static final String[] CONTRACT_STATES = {"未开工", "进行中", "已完成"};
    static final String[] WORK_STATES = {"未开工", "已开工", "已完成"};
    static final String[] BALANCE_STATES = {"进行中", "已完成"};

    final Data d;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, String> codes = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    Handlers(Data data) { d = data; }

    Object handle(Req r) {
        String path = r.path;
        if (path.startsWith("/uploads/")) return picture(path);
        if (path.startsWith("/files/")) return file(path);
        if (d.pages.containsKey(path)) return page(path);
        if (!path.startsWith("/default/")) {
            Integer userId = r.token == null ? null : tokens.get(r.token);
            if (userId == null || (r.user = find(d.users, userId)) == null) return UNAUTHORIZED;
        }
        switch (path) {
            case "/default/version": return ok("data", d.version);
            case "/default/alert": return ad(r, "alert");
            case "/default/start": return ad(r, "start");
            case "/default/login": return login(r);
            case "/default/send": return send(r);
            case "/default/forget": return forget(r);
            case "/home/logout": tokens.remove(r.token); return ok();
            case "/home/roles": return roles(r);
            case "/home/contract-num": return contractNum(r);
            case "/home/work-num": return workNum(r);
            case "/home/follow-num": return followNum(r);
            case "/contract/index": return contractIndex(r);
            case "/contract/view": return contractView(r);
            case "/contract/map": return contractMap(r);
            case "/contract-add/create": return createAdd(r);
            case "/contract-add/type": return ok("data", d.add_type);
            case "/contract-add/index": return addIndex(r);
            case "/contract-add/view": return addView(r);
            case "/contract-gathering/create": return createGathering(r);
            case "/contract-balance/index": return balanceIndex(r);
            case "/work/index": return workIndex(r);
            case "/work/view": return workView(r);
            case "/work/update-state": return updateWorkState(r);
            case "/work/work-img": return ok("data", pics(r, work(need(r, "id")).sign_imgs));
            case "/work/work-change": return ok("data", pics(r, work(need(r, "id")).change_imgs));
            case "/work/work-file": return workFiles(r);
            case "/node/index": return nodeIndex(r);
            case "/node/list": return nodeList(r);
            case "/node/node-pic": return nodePic(r);
            case "/node-img/index": return ok("data", pics(r, node(need(r, "node_id")).images));
            case "/node-img/upload-pic": return uploadNodePic(r);
            case "/node-img/create": return createNodeImg(r);
            case "/node-img/delete":
            case "/contract-follow-img/delete": return deletePicture(r);
            case "/node-task/update": return updateNodeTask(r);
            case "/my/index": return myIndex(r);
            case "/my/update-nickname": return updateNickname(r);
            case "/my/update-pic": return updateMyPic(r);
            case "/app-plan/index": return planIndex(r);
            case "/app-plan/list": return planList(r);
            case "/app-plan/create": return createPlan(r);
            case "/contract-follow-cate/index": return ok("data", d.follow_cate);
            case "/contract-follow/index": return followIndex(r);
            case "/contract-follow/view": return followView(r);
            case "/contract-follow/delete": return deleteFollow(r);
            case "/contract-follow/create":
            case "/contract-follow/update": return saveFollow(r);
            case "/contract-follow-img/create": return createFollowImg(r);
            case "/search/category": return ok("data", d.category);
            case "/search/sup": return ok("data", d.sup);
            case "/search/sales": return ok("data", d.sales);
            case "/search/foreman": return ok("data", d.foreman);
            case "/search/index": return searchIndex(r);
            case "/search/summary": return searchSummary(r);
            default: return null;
        }
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = m("ok", 1, "msg", "success");
        map.putAll(m(keysAndValues));
        return map;
    }

    static int num(Req r, String key, int absent) {
        String v = r.p(key);
        if (v.isEmpty()) return absent;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Bad("参数 " + key + " 格式错误: " + v);
        }
    }

    static int need(Req r, String key) {
        if (r.p(key).isEmpty()) throw new Fail("缺少参数 " + key);
        return num(r, key, 0);
    }

    static String text(Req r, String key, String what) {
        if (r.p(key).isEmpty()) throw new Fail("请填写" + what);
        return r.p(key);
    }

    static String money(Req r, String key) {
        String v = text(r, key, "金额");
        if (!v.matches("\\d+(\\.\\d{1,2})?")) throw new Bad("金额格式错误: " + v);
        return v;
    }

    /** The numeric ids of a comma list; other entries (e.g. "null") are skipped. */
    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String s : csv.split(",")) if (s.trim().matches("\\d{1,9}")) ids.add(Integer.parseInt(s.trim()));
        return ids;
    }

    static boolean has(String needle, String... haystack) {
        if (needle.isEmpty()) return true;
        for (String h : haystack) if (h != null && h.contains(needle)) return true;
        return false;
    }

    static String name(List<Named> list, int id) {
        Named n = find(list, id);
        return n == null ? "" : n.name;
    }

    /** Unix seconds (the app), millis, yyyyMMdd[HHmm] or yyyy-MM-dd[ HH:mm[:ss]]; -1 when unreadable. */
    static long time(String v) {
        try {
            if (v.matches("\\d{8}|\\d{12}")) return new SimpleDateFormat(v.length() == 8 ? "yyyyMMdd" : "yyyyMMddHHmm").parse(v).getTime();
            if (v.matches("\\d{1,10}")) return Long.parseLong(v) * 1000L;
            if (v.matches("\\d{13}")) return Long.parseLong(v);
        } catch (java.text.ParseException e) {
            return -1;
        }
        return Data.millis(v);
    }

    /** start_time/end_time filter: from the start day on, up to the end of the end day. */
    static boolean inRange(Req r, String date) {
        long start = bound(r, "start_time"), end = bound(r, "end_time");
        if (start < 0 && end < 0) return true;
        long t = Data.millis(date);
        return t >= 0 && (start < 0 || t >= start) && (end < 0 || t < end + 86400000L);
    }

    static long bound(Req r, String key) {
        String v = r.p(key);
        if (v.isEmpty()) return -1;
        long t = time(v);
        if (t < 0) throw new Bad("参数 " + key + " 格式错误: " + v);
        return t;
    }

    /** One page of the list; page is 1-based, pages past the end are empty. */
    static <T> List<T> page(Req r, List<T> all) {
        int page = num(r, "page", 1), size = num(r, "pageSize", 10);
        if (page < 1 || size < 1) throw new Bad("参数 page/pageSize 错误");
        long from = (long) (page - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    User user(String name) {
        for (User u : d.users) if (name.equals(u.username) || name.equals(u.mobile)) return u;
        return null;
    }

    Contract contract(int id) {
        Contract c = find(d.contracts, id);
        if (c == null) throw new Fail("合同不存在");
        return c;
    }

    Work work(int id) {
        Work w = find(d.works, id);
        if (w == null) throw new Fail("工单不存在");
        return w;
    }

    Node node(int id) {
        for (Work w : d.works) for (Node n : w.nodes) if (n.id == id) return n;
        throw new Fail("节点不存在");
    }

    Follow follow(int id) {
        Follow f = find(d.follows, id);
        if (f == null) throw new Fail("跟进记录不存在");
        return f;
    }

    /** The role the request acts as (0 when absent); it must be one of the user's roles. */
    int auth(Req r) {
        int auth = num(r, "auth", 0);
        if (auth != 0 && !r.user.roles.contains(auth)) throw new Fail("没有该角色的权限");
        return auth;
    }

    /** The contracts the user sees in that role: 1 as supervisor, 2 as sales, 3 as foreman. */
    List<Contract> contracts(Req r) {
        int auth = auth(r);
        User u = r.user;
        List<Contract> list = new ArrayList<>();
        for (Contract c : d.contracts) {
            if (auth == 1 && c.sup_id != u.sup_id || auth == 2 && c.sales_id != u.sales_id
                    || auth == 3 && c.foreman_id != u.foreman_id) continue;
            list.add(c);
        }
        list.sort((a, b) -> b.created_at.compareTo(a.created_at) != 0 ? b.created_at.compareTo(a.created_at) : b.id - a.id);
        return list;
    }

    List<Work> works(Contract c) {
        List<Work> list = new ArrayList<>();
        for (Work w : d.works) if (w.contract_id == c.id) list.add(w);
        return list;
    }

    List<Work> works(Req r) {
        List<Work> list = new ArrayList<>();
        for (Contract c : contracts(r)) list.addAll(works(c));
        list.sort((a, b) -> b.created_at.compareTo(a.created_at) != 0 ? b.created_at.compareTo(a.created_at) : b.id - a.id);
        return list;
    }

    /** A contract's state follows its work orders: all done 2, none started 0, else 1. */
    int state(Contract c) {
        List<Work> works = works(c);
        if (works.isEmpty()) return c.state;
        boolean allDone = true, noneStarted = true;
        for (Work w : works) {
            allDone &= w.state == 2;
            noneStarted &= w.state == 0;
        }
        return allDone ? 2 : noneStarted ? 0 : 1;
    }

    /** Share of passed check tasks, in percent. */
    static int ratio(List<Node> nodes, int none) {
        int all = 0, done = 0;
        for (Node n : nodes) for (Task t : n.task) { all++; if (t.state == 1) done++; }
        return all == 0 ? none : done * 100 / all;
    }

    int workRatio(Contract c) {
        List<Node> nodes = new ArrayList<>();
        for (Work w : works(c)) nodes.addAll(w.nodes);
        return ratio(nodes, c.work_ratio);
    }

    int follows(Contract c, boolean todayOnly) {
        int n = 0;
        for (Follow f : d.follows) if (f.contract_id == c.id && (todayOnly ? Data.isToday(f.created_at) : Data.isThisMonth(f.created_at))) n++;
        return n;
    }

    int nodeImagesToday(Contract c) {
        int n = 0;
        for (Work w : works(c)) for (Node node : w.nodes) for (int id : node.images) {
            Pic p = find(d.pictures, id);
            if (p != null && Data.isToday(p.created_at)) n++;
        }
        return n;
    }

    boolean receivedThisMonth(Contract c) {
        for (Payment p : d.payments) if (p.contract_id == c.id && p.paid == 1 && Data.isThisMonth(p.created_at)) return true;
        return false;
    }

    boolean picturesMissing(Contract c) {
        for (Work w : works(c)) for (Node n : w.nodes) if (n.images.isEmpty()) return true;
        return false;
    }

    List<String> categories(Contract c) {
        List<String> names = new ArrayList<>();
        for (int id : c.category) names.add(name(d.category, id));
        return names;
    }

    Map<String, Object> contractRow(Contract c) {
        int state = state(c);
        return m("id", c.id, "name", c.name, "city", c.city, "supName", name(d.sup, c.sup_id), "userName", c.userName,
                "stateName", CONTRACT_STATES[state], "state", state, "created_at", c.created_at, "pay_ratio", c.pay_ratio,
                "work_ratio", workRatio(c), "category", categories(c), "salesName", name(d.sales, c.sales_id), "style", c.style);
    }

    List<Map<String, Object>> contractRows(List<Contract> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Contract c : list) rows.add(contractRow(c));
        return rows;
    }

    /** The check node being worked on: the first one not passed, else the last. */
    static Node currentNode(Work w) {
        for (Node n : w.nodes) if (n.state == 0) return n;
        return w.nodes.isEmpty() ? null : w.nodes.get(w.nodes.size() - 1);
    }

    Map<String, Object> workRow(Work w) {
        Contract c = contract(w.contract_id);
        Node node = currentNode(w);
        String task = "";
        if (node != null) for (Task t : node.task) {
            task = t.name;
            if (t.state != 1) break;
        }
        return m("id", w.id, "contractName", c.name, "userName", c.userName, "task", task, "node", node == null ? "" : node.name,
                "category", w.category, "city", c.city, "state", w.state, "stateName", WORK_STATES[w.state], "work_time", w.work_time,
                "created_at", w.created_at, "supName", name(d.sup, c.sup_id), "workerName", name(d.foreman, c.foreman_id),
                "pay_ratio", c.pay_ratio, "work_ratio", ratio(w.nodes, w.state == 2 ? 100 : 0));
    }

    static boolean overdue(Work w) {
        return w.state != 2 && w.end_time != null && w.end_time.compareTo(Data.day(new Date())) < 0;
    }

    String picUrl(Req r, int id) {
        Pic p = find(d.pictures, id);
        return p == null ? "" : r.url("/uploads/" + p.id + "." + p.ext);
    }

    List<Map<String, Object>> pics(Req r, List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) if (find(d.pictures, id) != null) list.add(m("id", id, "path", picUrl(r, id)));
        return list;
    }

    Pic storePicture(Req r) {
        Upload upload = r.files.get("pic");
        if (upload == null || upload.bytes.length == 0) throw new Fail("请选择图片");
        Pic p = new Pic();
        p.id = d.seq++;
        p.bytes = upload.bytes;
        String name = upload.filename == null ? "" : upload.filename.toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        p.ext = ext.matches("[a-z0-9]{1,5}") && !ext.equals(name) ? ext : StubServer.imageType(p.bytes, "png").substring(6).replace("jpeg", "jpg");
        p.created_at = Data.now();
        d.pictures.add(p);
        return p;
    }

    void removePicture(int id) {
        Integer boxed = id;
        d.pictures.removeIf(p -> p.id == id);
        for (Work w : d.works) {
            w.sign_imgs.remove(boxed);
            w.change_imgs.remove(boxed);
            for (Node n : w.nodes) n.images.remove(boxed);
        }
        for (Follow f : d.follows) f.pics.remove(boxed);
        for (User u : d.users) if (u.pic == id) u.pic = 0;
    }

    // ---- files and pages (no token) ----

    Object picture(String path) {
        Matcher matcher = Pattern.compile("/uploads/(\\d{1,9})\\.\\w+").matcher(path);
        Pic p = matcher.matches() ? find(d.pictures, Integer.parseInt(matcher.group(1))) : null;
        if (p == null) return null;
        if (p.bytes == null) p.bytes = StubServer.png(p.id);
        return new Raw(StubServer.imageType(p.bytes, p.ext), p.bytes);
    }

    Object file(String path) {
        for (FileRec f : d.files) if (path.equals("/files/" + f.file)) return new Raw("application/pdf", StubServer.pdf("Work file " + f.id + ": " + f.file));
        return null;
    }

    Object page(String path) {
        Data.Page page = d.pages.get(path);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + page.title + "</title></head><body><h1>" + page.title + "</h1>" + page.body + "</body></html>";
        return new Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- /default ----

    Object ad(Req r, String key) {
        Data.Ad ad = d.ads.get(key);
        if (ad == null) return ok("data", m("pic", "", "url", "", "desc", ""));
        return ok("data", m("pic", picUrl(r, ad.pic), "url", ad.url == null ? "" : r.url(ad.url), "desc", ad.desc));
    }

    Object login(Req r) {
        String name = r.p("username"), password = r.p("password");
        if (name.isEmpty() || password.isEmpty()) throw new Fail("请输入用户名和密码");
        User u = user(name);
        if (u == null || !u.password.equals(password)) throw new Fail("用户名或密码错误");
        String token = new BigInteger(130, random).toString(32);
        tokens.put(token, u.id);
        return ok("token", token, "id", String.valueOf(u.id));
    }

    Object send(Req r) {
        User u = user(text(r, "username", "手机号"));
        if (u == null) throw new Fail("用户不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(u.id, code);
        System.out.println("[stub server] verification code for " + r.p("username") + ": " + code);
        return ok("code", code);
    }

    Object forget(Req r) {
        User u = user(text(r, "username", "手机号"));
        if (u == null) throw new Fail("用户不存在");
        if (!r.p("code").equals(codes.get(u.id))) throw new Fail("验证码错误");
        String password = text(r, "password", "新密码");
        if (!password.equals(r.p("repeat_password"))) throw new Fail("两次输入的密码不一致");
        u.password = password;
        codes.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        return ok();
    }

    // ---- /home ----

    Object roles(Req r) {
        List<Map<String, Object>> roles = new ArrayList<>();
        for (int auth : r.user.roles) roles.add(m("auth", auth, "name", auth > 0 && auth < 4 ? ROLE_NAMES[auth] : "角色" + auth));
        return ok("data", roles);
    }

    Object contractNum(Req r) {
        int[] all = new int[3], month = new int[3];
        int received = 0, followed = 0, images = 0, visits = 0, visited = 0;
        for (Contract c : contracts(r)) {
            int state = state(c);
            all[state]++;
            if (Data.isThisMonth(c.created_at)) month[state]++;
            if (receivedThisMonth(c)) received++;
            if (follows(c, false) > 0) followed++;
            images += nodeImagesToday(c);
            int today = follows(c, true);
            visits += today;
            if (today > 0) visited++;
        }
        // followAveImgNum is the list's 平均上门次数 (today's visits over the projects visited today), rounded as the app reads an int.
        return ok("contractNum", m("defaultNum", all[0], "doingNum", all[1], "doneNum", all[2]),
                "currentNum", m("defaultNum", month[0], "doingNum", month[1], "doneNum", month[2], "receivedNum", received, "followNum", followed),
                "todayNum", m("nodeImgNum", images, "followAveImgNum", visited == 0 ? 0 : Math.round((float) visits / visited)));
    }

    Object workNum(Req r) {
        int[] all = new int[3], month = new int[3];
        for (Work w : works(r)) {
            all[w.state]++;
            if (Data.isThisMonth(w.created_at)) month[w.state]++;
        }
        return ok("workNum", m("defaultNum", all[0], "doingNum", all[1], "doneNum", all[2]),
                "currentNum", m("defaultNum", month[0], "doingNum", month[1], "doneNum", month[2]));
    }

    Object followNum(Req r) {
        int over = 0, lower = 0;
        for (Work w : works(r)) {
            if (overdue(w)) over++;
            if (w.ordered == 0) lower++;
        }
        return ok("overNum", over, "lowerNum", lower);
    }

    // ---- contracts ----

    Object contractIndex(Req r) {
        int state = num(r, "state", -1), cate = num(r, "cate", 0);
        boolean follow = r.p("follow").equals("1"), nodeImg = r.p("node_img").equals("1"), followAve = r.p("follow_ave").equals("1");
        List<Contract> list = new ArrayList<>();
        int visited = 0, visits = 0, images = 0;
        for (Contract c : contracts(r)) {
            if (state >= 0 && state(c) != state || cate == 1 && !Data.isThisMonth(c.created_at) || cate == 2 && !receivedThisMonth(c)
                    || follow && follows(c, false) == 0 || nodeImg && nodeImagesToday(c) == 0 || followAve && follows(c, true) == 0
                    || !has(r.p("search_str"), c.name, c.userName, c.mobile, c.house, c.code, c.address) || !inRange(r, c.created_at)) continue;
            list.add(c);
            int today = follows(c, true);
            visits += today;
            if (today > 0) visited++;
            images += nodeImagesToday(c);
        }
        String average = visited == 0 ? "0" : String.valueOf(Math.round(visits * 10.0 / visited) / 10.0);
        return ok("total", list.size(), "aveFollow", average, "imgTotal", images, "data", contractRows(page(r, list)));
    }

    Object contractView(Req r) {
        Contract c = contract(need(r, "id"));
        List<Map<String, Object>> work = new ArrayList<>();
        for (Work w : works(c)) work.add(workRow(w));
        return ok("data", m("id", c.id, "userName", c.userName, "mobile", c.mobile, "name", c.name, "sign_time", c.sign_time,
                "city", c.city, "house", c.house, "style", c.style, "area", c.area, "amount", c.amount, "receive_ratio", c.receive_ratio,
                "receivable", c.receivable, "pay_ratio", c.pay_ratio, "work_ratio", workRatio(c), "code", c.code, "remark", c.remark,
                "supName", name(d.sup, c.sup_id), "salesName", name(d.sales, c.sales_id), "category", categories(c), "work", work));
    }

    Object contractMap(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Contract c : contracts(r)) list.add(m("id", c.id, "city", c.city, "address", c.address, "lat", c.lat, "lng", c.lng));
        return ok("data", list);
    }

    // ---- extra charges, payments, balances ----

    Object createAdd(Req r) {
        Work w = work(need(r, "work_id"));
        int contractId = num(r, "contract_id", 0);
        Contract c = contract(contractId == 0 ? w.contract_id : contractId);
        if (w.contract_id != c.id) throw new Fail("工单不属于该合同");
        int type = num(r, "type", 0);
        if (find(d.add_type, type) == null) throw new Fail("请选择增项类型");
        Add a = new Add();
        a.content = text(r, "content", "增项内容");
        a.amount = money(r, "amount");
        a.id = d.seq++;
        a.contract_id = c.id;
        a.work_id = w.id;
        a.type = type;
        a.created_at = Data.now();
        d.adds.add(a);
        return ok("id", a.id, "qrcode", r.url("/pay/add/" + a.id));
    }

    Object addIndex(Req r) {
        int contractId = num(r, "contract_id", 0), workId = num(r, "work_id", 0);
        List<Contract> scope = contracts(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = d.adds.size() - 1; i >= 0; i--) {
            Add a = d.adds.get(i);
            Contract c = find(scope, a.contract_id);
            String type = name(d.add_type, a.type);
            if (c == null || contractId != 0 && a.contract_id != contractId || workId != 0 && a.work_id != workId
                    || !has(r.p("name"), c.name, c.userName, c.mobile, c.house, type, a.content) || !inRange(r, a.created_at)) continue;
            rows.add(m("id", a.id, "contractName", c.name, "userName", c.userName, "typeName", type, "amount", a.amount, "created_at", a.created_at));
        }
        rows.sort((x, y) -> ((String) y.get("created_at")).compareTo((String) x.get("created_at")));
        return ok("total", rows.size(), "data", page(r, rows));
    }

    Object addView(Req r) {
        Add a = find(d.adds, need(r, "id"));
        if (a == null) throw new Fail("增项不存在");
        Contract c = contract(a.contract_id);
        Work w = find(d.works, a.work_id);
        return ok("id", a.id, "name", c.userName, "contractName", c.name, "typeName", name(d.add_type, a.type), "amount", a.amount,
                "category", w == null ? "" : w.category, "content", a.content);
    }

    Object createGathering(Req r) {
        Contract c = contract(need(r, "contract_id"));
        Payment p = new Payment();
        p.amount = money(r, "amount");
        p.content = r.p("content");
        p.id = d.seq++;
        p.contract_id = c.id;
        p.created_at = Data.now();
        d.payments.add(p);
        return ok("id", p.id, "qrcode", r.url("/pay/gathering/" + p.id));
    }

    Object balanceIndex(Req r) {
        int state = num(r, "state", -1);
        List<Contract> scope = contracts(r);
        List<Balance> list = new ArrayList<>();
        for (Balance b : d.balances) {
            Contract c = find(scope, b.contract_id);
            if (c == null || state >= 0 && balanceState(b) != state || !has(r.p("name"), c.name, c.userName, c.mobile, c.house)
                    || !inRange(r, b.created_at)) continue;
            list.add(b);
        }
        list.sort((x, y) -> y.created_at.compareTo(x.created_at));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Balance b : page(r, list)) {
            Contract c = contract(b.contract_id);
            List<Map<String, Object>> info = new ArrayList<>();
            for (Installment i : b.balanceInfo)
                info.add(m("amount", i.amount, "state", String.valueOf(i.state), "stateName", BALANCE_STATES[i.state], "balance_time", i.balance_time));
            int s = balanceState(b);
            rows.add(m("id", b.id, "userName", c.userName, "contractName", c.name, "totalAmount", b.totalAmount, "state", String.valueOf(s),
                    "stateName", BALANCE_STATES[s], "workerName", name(d.foreman, c.foreman_id), "balanceInfo", info));
        }
        return ok("total", String.valueOf(list.size()), "data", rows);
    }

    /** 1 (已完成) when every installment is paid, else 0 (进行中). */
    static int balanceState(Balance b) {
        for (Installment i : b.balanceInfo) if (i.state != 1) return 0;
        return 1;
    }

    // ---- work orders ----

    Object workIndex(Req r) {
        int state = num(r, "state", -1), type = num(r, "type", 0), cate = num(r, "cate", 0);
        List<Work> list = new ArrayList<>();
        for (Work w : works(r)) {
            Contract c = contract(w.contract_id);
            if (state >= 0 && w.state != state || type == 1 && !overdue(w) || type == 2 && w.ordered != 0 || cate != 0 && w.cate != cate
                    || !has(r.p("search_str"), c.name, c.userName, c.mobile, c.house, w.category) || !inRange(r, w.created_at)) continue;
            list.add(w);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Work w : page(r, list)) rows.add(workRow(w));
        return ok("total", list.size(), "data", rows);
    }

    Object workView(Req r) {
        Work w = work(need(r, "id"));
        Contract c = contract(w.contract_id);
        Node node = currentNode(w);
        return ok("data", m("id", w.id, "contractName", c.name, "userName", c.userName, "node", node == null ? "" : node.name,
                "category", w.category, "state", w.state, "contract_id", c.id, "start_time", w.start_time, "end_time", w.end_time,
                "work_time", w.work_time, "location_time", w.location_time, "supName", name(d.sup, c.sup_id),
                "workerName", name(d.foreman, c.foreman_id), "mobile", c.mobile, "pay_ratio", c.pay_ratio,
                "work_ratio", ratio(w.nodes, w.state == 2 ? 100 : 0), "desc", w.desc));
    }

    Object updateWorkState(Req r) {
        auth(r);
        Work w = work(need(r, "id"));
        int state = need(r, "state");
        if (state < 0 || state > 2) throw new Bad("参数 state 错误: " + state);
        if (state != w.state + 1) throw new Fail("工单" + WORK_STATES[w.state] + "，不能改为" + WORK_STATES[state]);
        w.state = state;
        w.ordered = 1;
        return ok("id", w.id, "state", w.state);
    }

    Object workFiles(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : work(need(r, "id")).files) {
            FileRec f = find(d.files, id);
            if (f != null) list.add(m("id", f.id, "name", f.name, "path", r.url("/files/" + f.file)));
        }
        return ok("data", list);
    }

    // ---- check nodes, tasks and their pictures ----

    Object nodeIndex(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Node n : work(need(r, "id")).nodes)
            list.add(m("id", n.id, "name", n.name, "state", n.state, "task", n.task, "nodeImg", pics(r, n.images)));
        return ok("data", list);
    }

    Object nodeList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Node n : work(need(r, "work_id")).nodes) list.add(m("id", n.id, "name", n.name));
        return ok("data", list);
    }

    Object nodePic(Req r) {
        int nodeId = need(r, "node_id");
        Node node = find(work(need(r, "work_id")).nodes, nodeId);
        if (node == null) throw new Fail("节点不存在");
        List<String> urls = new ArrayList<>();
        for (int id : node.images) if (find(d.pictures, id) != null) urls.add(picUrl(r, id));
        return ok("data", urls);
    }

    Object uploadNodePic(Req r) {
        node(need(r, "node_id"));
        Pic p = storePicture(r);
        return ok("id", String.valueOf(p.id), "picUrl", picUrl(r, p.id));
    }

    Object createNodeImg(Req r) {
        Node node = node(need(r, "node_id"));
        for (int id : ids(r.p("pics"))) if (find(d.pictures, id) != null && !node.images.contains(id)) node.images.add(id);
        return ok();
    }

    /** Idempotent: ids that are unknown or not numbers (e.g. "null") delete nothing. */
    Object deletePicture(Req r) {
        if (r.p("id").matches("\\d{1,9}")) removePicture(Integer.parseInt(r.p("id")));
        return ok();
    }

    Object updateNodeTask(Req r) {
        Node node = node(need(r, "node_id"));
        List<Integer> ids = ids(r.p("ids"));
        if (ids.isEmpty()) throw new Fail("缺少参数 ids");
        for (int id : ids) if (find(node.task, id) == null) throw new Fail("任务不存在: " + id);
        boolean allDone = true;
        for (Task t : node.task) {
            if (ids.contains(t.id)) {
                t.state = 1;
                t.submitTime = Data.now();
            }
            allDone &= t.state == 1;
        }
        node.state = allDone ? 1 : 0;
        return ok();
    }

    // ---- /my ----

    Object myIndex(Req r) {
        User u = r.user;
        return ok("data", m("nickname", u.nickname, "city", u.city, "picUrl", picUrl(r, u.pic), "username", u.username));
    }

    Object updateNickname(Req r) {
        r.user.nickname = text(r, "nickname", "昵称");
        return ok("nickname", r.user.nickname);
    }

    Object updateMyPic(Req r) {
        Pic p = storePicture(r);
        r.user.pic = p.id;
        return ok("path", picUrl(r, p.id), "picUrl", picUrl(r, p.id));
    }

    // ---- plans ----

    /** "yyyy-MM-dd HH:mm:ss" as "yyyyMMdd HH:mm": PlanListFragment reads the day from the first 8 characters. */
    static String planTime(String s) {
        return s.substring(0, 10).replace("-", "") + (s.length() >= 16 ? " " + s.substring(11, 16) : "");
    }

    List<Map<String, Object>> plans(Req r, String day) {
        List<Plan> list = new ArrayList<>();
        for (Plan p : d.plans) if (p.user_id == r.user.id && planTime(p.start_time).startsWith(day)) list.add(p);
        list.sort((x, y) -> x.start_time.compareTo(y.start_time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Plan p : list) {
            Contract c = find(d.contracts, p.contract_id);
            rows.add(m("id", p.id, "contract_id", p.contract_id, "contractName", c == null ? "" : c.name, "content", p.content,
                    "start_time", planTime(p.start_time)));
        }
        return rows;
    }

    Object planIndex(Req r) {
        auth(r);
        if (!r.p("day").matches("\\d{8}")) throw new Bad("参数 day 格式错误(yyyyMMdd): " + r.p("day"));
        return ok("data", plans(r, r.p("day")));
    }

    Object planList(Req r) {
        auth(r);
        return ok("data", plans(r, ""));
    }

    Object createPlan(Req r) {
        Plan p = new Plan();
        p.auth = auth(r);
        p.content = text(r, "content", "计划内容");
        long t = time(text(r, "start_time", "计划时间"));
        if (t < 0) throw new Bad("参数 start_time 格式错误: " + r.p("start_time"));
        p.start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
        p.contract_id = num(r, "contract_id", 0);
        if (p.contract_id != 0) contract(p.contract_id);
        p.user_id = r.user.id;
        p.id = d.seq++;
        d.plans.add(p);
        return ok("id", p.id);
    }

    // ---- follow-ups ----

    Map<String, Object> followRow(Follow f) {
        return m("id", f.id, "cate_id", f.cate_id, "content", f.content, "created_at", f.created_at, "cateName", name(d.follow_cate, f.cate_id));
    }

    Object followIndex(Req r) {
        int contractId = num(r, "contract_id", 0);
        List<Contract> scope = contracts(r);
        List<Follow> list = new ArrayList<>();
        for (Follow f : d.follows) if (find(scope, f.contract_id) != null && (contractId == 0 || f.contract_id == contractId)) list.add(f);
        list.sort((x, y) -> x.created_at.equals(y.created_at) ? y.id - x.id : y.created_at.compareTo(x.created_at));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Follow f : page(r, list)) rows.add(followRow(f));
        return ok("total", list.size(), "data", rows);
    }

    Object followView(Req r) {
        Follow f = follow(need(r, "id"));
        Map<String, Object> data = followRow(f);
        data.put("pics", pics(r, f.pics));
        return ok("data", data);
    }

    Object deleteFollow(Req r) {
        Follow f = follow(need(r, "id"));
        d.follows.remove(f);
        for (int id : new ArrayList<>(f.pics)) removePicture(id);
        return ok();
    }

    /** /contract-follow/create (contract_id) and /contract-follow/update (follow_id). */
    Object saveFollow(Req r) {
        boolean create = r.path.endsWith("create");
        Follow f = create ? new Follow() : follow(need(r, "follow_id"));
        Contract c = create ? contract(need(r, "contract_id")) : null;
        int cate = num(r, "cate_id", 0);
        if (find(d.follow_cate, cate) == null) throw new Fail("请选择跟进类型");
        String content = text(r, "content", "跟进内容");
        List<Integer> pics = new ArrayList<>();
        for (int id : ids(r.p("pics"))) if (find(d.pictures, id) != null) pics.add(id);
        f.cate_id = cate;
        f.content = content;
        f.pics = pics;
        if (create) {
            f.id = d.seq++;
            f.contract_id = c.id;
            f.created_at = Data.now();
            d.follows.add(f);
        }
        return ok("id", f.id);
    }

    Object createFollowImg(Req r) {
        Pic p = storePicture(r);
        return ok("id", String.valueOf(p.id), "path", picUrl(r, p.id));
    }

    // ---- search ----

    /** All of /search/index's filters (ratios: min <= x <= max). */
    boolean matches(Req r, Contract c) {
        List<Integer> categories = ids(r.p("category_id"));
        boolean anyCategory = categories.isEmpty();
        for (int id : categories) anyCategory |= c.category.contains(id);
        int pay = c.pay_ratio, work = workRatio(c);
        return anyCategory
                && pay >= num(r, "pay_ratio_min", 0) && pay <= num(r, "pay_ratio_max", 100)
                && work >= num(r, "work_ratio_min", 0) && work <= num(r, "work_ratio_max", 100)
                && num(r, "sup_id", c.sup_id) == c.sup_id && num(r, "sales_id", c.sales_id) == c.sales_id
                && num(r, "foreman_id", c.foreman_id) == c.foreman_id
                && (!r.p("is_pic").equals("1") || picturesMissing(c)) && (!r.p("is_done").equals("1") || state(c) == 2)
                && has(r.p("search_str"), c.name, c.userName, c.mobile, c.code, c.amount, c.house, c.address)
                && has(r.p("user_name"), c.userName) && has(r.p("mobile"), c.mobile)
                && has(r.p("address"), c.address, c.house, c.name) && has(r.p("code"), c.code) && inRange(r, c.created_at);
    }

    List<Contract> search(Req r) {
        List<Contract> list = new ArrayList<>();
        for (Contract c : contracts(r)) if (matches(r, c)) list.add(c);
        return list;
    }

    Object searchIndex(Req r) {
        List<Contract> list = search(r);
        return ok("total", list.size(), "data", contractRows(page(r, list)));
    }

    /** Buckets: below 20, 20 to below 70, 70 and above. add_num (跟进中): with follow-ups; follow_num: their follow-ups. */
    Object searchSummary(Req r) {
        int[] work = new int[3], pay = new int[3], state = new int[3];
        int adds = 0, follows = 0;
        List<Contract> list = search(r);
        for (Contract c : list) {
            work[bucket(workRatio(c))]++;
            pay[bucket(c.pay_ratio)]++;
            state[state(c)]++;
            int n = 0;
            for (Follow f : d.follows) if (f.contract_id == c.id) n++;
            if (n > 0) adds++;
            follows += n;
        }
        return ok("total", list.size(), "work_max_num", work[2], "work_mid_num", work[1], "work_min_num", work[0],
                "pay_max_num", pay[2], "pay_mid_num", pay[1], "pay_min_num", pay[0],
                "default_num", state[0], "doing_num", state[1], "done_num", state[2], "add_num", adds, "follow_num", follows);
    }

    static int bucket(int ratio) { return ratio < 20 ? 0 : ratio < 70 ? 1 : 2; }
}
