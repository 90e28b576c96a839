// Stand-in for the app's backend server: the data it answers from (stubs/backend/data.json),
// read with org.json, and a writer of the reply format the app parses.
package backend;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BackendData {

    final LocalDate today = LocalDate.now();
    final List<Map<String, Object>> users;
    final List<Map<String, Object>> transactions;
    final List<Map<String, Object>> categories;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> dealTiles;
    final List<Map<String, Object>> offers;
    final List<Map<String, Object>> shops;
    final List<Map<String, Object>> coupons;
    final List<Map<String, Object>> banners;
    final List<Map<String, Object>> circles;
    final List<Map<String, Object>> operators;
    private int sequence;

    /** Reads the data file; user join dates and transaction dates become real dates relative to today. */
    BackendData(Path file) throws IOException {
        JSONObject root;
        try {
            root = new JSONObject(Files.readString(file));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        users = list(root, "users");
        transactions = list(root, "transactions");
        categories = list(root, "categories");
        products = list(root, "products");
        dealTiles = list(root, "dealTiles");
        offers = list(root, "offers");
        shops = list(root, "shops");
        coupons = list(root, "coupons");
        banners = list(root, "banners");
        circles = list(root, "circles");
        operators = list(root, "operators");
        for (Map<String, Object> u : users) {
            LocalDate joined;
            if (!str(u, "joinedMonthsAgo").isEmpty()) {
                LocalDate month = today.withDayOfMonth(1).minusMonths(Long.parseLong(str(u, "joinedMonthsAgo")));
                int day = str(u, "joinedDay").isEmpty() ? 1 : Integer.parseInt(str(u, "joinedDay"));
                joined = month.withDayOfMonth(Math.max(1, Math.min(day, month.lengthOfMonth())));
            } else {
                joined = today.minusDays(str(u, "joinedDaysAgo").isEmpty() ? 0 : Long.parseLong(str(u, "joinedDaysAgo")));
            }
            u.put("joined", joined);
        }
        for (Map<String, Object> t : transactions) {
            t.put("date", today.minusDays(str(t, "daysAgo").isEmpty() ? 0 : Long.parseLong(str(t, "daysAgo"))));
            t.put("seq", sequence++);
        }
    }

    // ---- lookups ----

    /** A user by id, user name or e-mail (names and e-mails ignoring case); null if none. */
    Map<String, Object> user(String key) {
        String k = key == null ? "" : key.trim();
        if (k.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : users) {
            if (str(u, "id").equals(k)) {
                return u;
            }
        }
        for (Map<String, Object> u : users) {
            if (str(u, "userName").equalsIgnoreCase(k) || str(u, "email").equalsIgnoreCase(k)) {
                return u;
            }
        }
        return null;
    }

    /** The first item of a list whose field equals the value, or null. */
    static Map<String, Object> find(List<Map<String, Object>> items, String field, String value) {
        for (Map<String, Object> m : items) {
            if (str(m, field).equals(value == null ? "" : value.trim())) {
                return m;
            }
        }
        return null;
    }

    /** Users whose referrer (sponsor) is the given user id. */
    List<Map<String, Object>> referred(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users) {
            if (!userId.isEmpty() && str(u, "referrer").equals(userId)) {
                out.add(u);
            }
        }
        out.sort((a, b) -> ((LocalDate) b.get("joined")).compareTo((LocalDate) a.get("joined")));
        return out;
    }

    /** A user's wallet transactions, newest first. */
    List<Map<String, Object>> wallet(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : transactions) {
            if (str(t, "userId").equals(userId)) {
                out.add(t);
            }
        }
        out.sort((a, b) -> {
            int c = ((LocalDate) b.get("date")).compareTo((LocalDate) a.get("date"));
            return c != 0 ? c : Integer.compare((Integer) b.get("seq"), (Integer) a.get("seq"));
        });
        return out;
    }

    /** Credits minus debits of a user's wallet. */
    BigDecimal balance(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> t : wallet(userId)) {
            sum = sum.add(number(str(t, "credit"))).subtract(number(str(t, "debit")));
        }
        return sum;
    }

    void addTransaction(String userId, BigDecimal credit, BigDecimal debit, String kind, String remarks) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userId", userId);
        t.put("credit", money(credit));
        t.put("debit", money(debit));
        t.put("kind", kind);
        t.put("remarks", remarks);
        t.put("date", today);
        t.put("seq", sequence++);
        transactions.add(t);
    }

    String newUserId() {
        long max = 1000;
        for (Map<String, Object> u : users) {
            try {
                max = Math.max(max, Long.parseLong(str(u, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    static String fullName(Map<String, Object> u) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] {str(u, "firstName"), str(u, "middleName"), str(u, "lastName")}) {
            if (!part.isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(part);
            }
        }
        return sb.toString();
    }

    // ---- values ----

    static String str(Map<String, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    /** A decimal number, or null if the text is not one. */
    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal number(String text) {
        BigDecimal d = decimal(text);
        return d == null ? BigDecimal.ZERO : d;
    }

    /** Money as plain text without trailing zeros: 1451, 99.5. */
    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- JSON ----

    /** Reads a JSON object with org.json: its members as a map, JSON null as null. */
    static Map<String, Object> parse(String text) {
        try {
            return map(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, Object> map(JSONObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            m.put(key, o.isNull(key) ? null : o.opt(key));
        }
        return m;
    }

    private static List<Map<String, Object>> list(JSONObject root, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        JSONArray items = root.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            out.add(map(items.optJSONObject(i)));
        }
        return out;
    }

    /**
     * The reply body the app parses: a JSON array holding one string, the JSON text of the rows
     * (["[{\"A\":\"1\"}]"]); no rows is the bare []. Most of the app's parsers strip every backslash
     * and cut two characters from each end, so values carry no backslash, double quote or control
     * character.
     */
    static String reply(List<Map<String, String>> rows) {
        if (rows.isEmpty()) {
            return "[]";
        }
        StringBuilder inner = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            inner.append(inner.length() > 1 ? "," : "").append('{');
            boolean first = true;
            for (Map.Entry<String, String> e : row.entrySet()) {
                inner.append(first ? "" : ",").append('"').append(clean(e.getKey())).append("\":\"")
                        .append(clean(e.getValue())).append('"');
                first = false;
            }
            inner.append('}');
        }
        inner.append(']');
        return "[\"" + inner.toString().replace("\"", "\\\"") + "\"]";
    }

    private static String clean(String v) {
        if (v == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(v.length());
        for (char c : v.toCharArray()) {
            sb.append(c == '"' ? '\'' : c == '\\' ? '/' : c < ' ' ? ' ' : c);
        }
        return sb.toString();
    }
}
