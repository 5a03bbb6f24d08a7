// Backend stand-in: the in-memory state, loaded from the seed file (data/seed.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Data {
    static class Rec { int id; }
    static class Named extends Rec { String name; }
    static class User extends Rec {
        String username, mobile, password, nickname, city;
        int pic, sup_id, sales_id, foreman_id;
        List<Integer> roles = new ArrayList<>();
    }
    static class Contract extends Rec {
        String code, name, userName, mobile, city, address, house, area, style, amount, receivable, receive_ratio,
                remark, sign_time, created_at;
        double lat, lng;
        int state, pay_ratio, work_ratio, sup_id, sales_id, foreman_id;
        List<Integer> category = new ArrayList<>();
    }
    static class Work extends Rec {
        int contract_id, state, cate, ordered;
        String category, start_time, end_time, work_time, location_time, created_at, desc;
        List<Node> nodes = new ArrayList<>();
        List<Integer> sign_imgs = new ArrayList<>(), change_imgs = new ArrayList<>(), files = new ArrayList<>();
    }
    static class Node extends Named {
        int state;
        List<Task> task = new ArrayList<>();
        List<Integer> images = new ArrayList<>();
    }
    static class Task extends Named { int state; String note, submitTime; }
    static class Pic extends Rec { String created_at, ext = "png"; transient byte[] bytes; }
    static class FileRec extends Named { String file; }
    static class Follow extends Rec {
        int contract_id, cate_id;
        String content, created_at;
        List<Integer> pics = new ArrayList<>();
    }
    static class Add extends Rec { int contract_id, work_id, type; String content, amount, created_at; }
    static class Payment extends Rec { int contract_id, paid; String content, amount, created_at; }
    static class Balance extends Rec { int contract_id; String totalAmount, created_at; List<Installment> balanceInfo = new ArrayList<>(); }
    static class Installment { String amount, balance_time; int state; }
    static class Plan extends Rec { int user_id, contract_id, auth; String content, start_time; }
    static class Ad { int pic; String url, desc; }
    static class Page { String title, body; }
    static class Version { String version, desc, url; int code, isUpdate; }

    List<User> users = new ArrayList<>();
    List<Named> sup = new ArrayList<>(), sales = new ArrayList<>(), foreman = new ArrayList<>(),
            category = new ArrayList<>(), follow_cate = new ArrayList<>(), add_type = new ArrayList<>();
    List<Contract> contracts = new ArrayList<>();
    List<Work> works = new ArrayList<>();
    List<Pic> pictures = new ArrayList<>();
    List<FileRec> files = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Add> adds = new ArrayList<>();
    List<Payment> payments = new ArrayList<>();
    List<Balance> balances = new ArrayList<>();
    List<Plan> plans = new ArrayList<>();
    Map<String, Ad> ads;
    Map<String, Page> pages;
    Version version;

    /** Next id for anything created at run time; above every seed id. */
    transient int seq = 1000;

    static <T extends Rec> T find(List<T> list, int id) {
        for (T t : list) if (t.id == id) return t;
        return null;
    }

    /** Reads class-path resource /seed.json, else the file stubs/server/data/seed.json. */
    static Data load() throws IOException {
        InputStream in = Data.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/data/seed.json");
        try {
            JsonElement tree = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return new Gson().fromJson(resolveDates(tree), Data.class);
        } finally {
            in.close();
        }
    }

    // Seed dates are relative so that the "today" and "this month" counters always have something:
    // "today", "today-3", "month-20 09:00:00" (month = the first day of the current month).
    private static final Pattern RELATIVE = Pattern.compile("(today|month)([+-]\\d+)?( \\d\\d:\\d\\d(:\\d\\d)?)?");

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) entry.setValue(resolveDates(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = (JsonArray) e;
            for (int i = 0; i < array.size(); i++) array.set(i, resolveDates(array.get(i)));
        } else if (e.isJsonPrimitive() && ((JsonPrimitive) e).isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                if (m.group(1).equals("month")) c.set(Calendar.DAY_OF_MONTH, 1);
                if (m.group(2) != null) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2).replace("+", "")));
                return new JsonPrimitive(day(c.getTime()) + (m.group(3) == null ? "" : m.group(3)));
            }
        }
        return e;
    }

    static String day(Date d) { return new SimpleDateFormat("yyyy-MM-dd").format(d); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static boolean isToday(String s) { return s != null && s.startsWith(day(new Date())); }
    static boolean isThisMonth(String s) { return s != null && s.startsWith(day(new Date()).substring(0, 7)); }

    /** Millis of "yyyy-MM-dd[ HH:mm[:ss]]"; -1 when empty or unreadable. */
    static long millis(String s) {
        if (s == null) return -1;
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f);
                format.setLenient(false);
                return format.parse(s.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }
}
