// Stand-in for the app's backend server: a small HTTP server (JDK com.sun.net.httpserver) on
// 127.0.0.1 that the app reaches as its HTTP proxy. Every POST is answered by the last path segment
// of its URL, computed from the request and the data of stubs/backend/data.json; every GET (the
// image URLs of the data) gets stubs/backend/placeholder.png.
package backend;

import static backend.BackendData.fullName;
import static backend.BackendData.str;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests are handled on daemon pool threads, each counted in BUSY from entry until the exchange
 * is closed, so busy() reaches zero only when no handler is running. A POST has its endpoint and
 * body appended to LOG, and its answer computed, inside one LOCK block, so the data edits made by
 * registration, password changes, profile updates and recharges happen one request at a time. The
 * same lock lets reset() swap in freshly loaded data between runs. A null answer becomes a 404,
 * and a RuntimeException thrown while answering becomes a 500 whose body is the exception text.
 */
public final class BackendStandIn {

    private static final Path DATA = Paths.get("stubs/backend/data.json");
    private static final Path PLACEHOLDER = Paths.get("stubs/backend/placeholder.png");
    private static final String SHOP_URL = "http://www.shop.example";
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("M-d-yyyy");

    private static final Object LOCK = new Object();
    private static final AtomicInteger BUSY = new AtomicInteger();
    private static final List<String> LOG = new ArrayList<>();
    private static HttpServer server;
    private static BackendData data;
    private static byte[] placeholder;

    private BackendStandIn() {
    }

    /** Starts the server once per class loader, loading the data file; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                reset();
                placeholder = Files.readAllBytes(PLACEHOLDER);
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", BackendStandIn::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread, so the server's own dispatcher thread is a daemon too.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("Backend stand-in did not start", e);
            }
        }
        return server.getAddress().getPort();
    }

    /** Reloads the data file, undoing every change, and clears the request log. */
    public static void reset() {
        synchronized (LOCK) {
            try {
                data = new BackendData(DATA);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + DATA.toAbsolutePath(), e);
            }
            LOG.clear();
        }
    }

    /** The number of requests being handled at this moment. */
    public static int busy() {
        return BUSY.get();
    }

    /** The POSTs handled since the last reset, each as "Endpoint body". */
    public static List<String> requests() {
        synchronized (LOCK) {
            return new ArrayList<>(LOG);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        BUSY.incrementAndGet();
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            if (method.equals("GET")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, placeholder);
                return;
            }
            String path = ex.getRequestURI().getPath();
            String endpoint = path == null ? "" : path.replaceAll("/+$", "");
            endpoint = endpoint.substring(endpoint.lastIndexOf('/') + 1);
            String body = text(in);
            List<Map<String, String>> rows;
            synchronized (LOCK) {
                LOG.add(endpoint + " " + body);
                rows = answer(endpoint, body.isBlank() ? new LinkedHashMap<>() : BackendData.parse(body));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (rows == null) {
                send(ex, 404, ("No endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, BackendData.reply(rows).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            BUSY.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The body as UTF-8, or as ISO-8859-1 (the default of the app's StringEntity) if not valid UTF-8. */
    private static String text(byte[] in) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(in)).toString();
        } catch (CharacterCodingException e) {
            return new String(in, StandardCharsets.ISO_8859_1);
        }
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static List<Map<String, String>> one(String... keysAndValues) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row(keysAndValues));
        return rows;
    }

    /** The request value of a key, trimmed; "" when missing or null. */
    private static String in(Map<String, Object> req, String key) {
        return str(req, key).trim();
    }

    /** Names as the app sends them back: literal u0026/u0027 (its unescaped \\u forms) become & and '. */
    private static String plain(String s) {
        return s.replace("u0026", "&").replace("u0027", "'").trim();
    }

    private static String bool(boolean b) {
        return b ? "TRUE" : "FALSE";
    }

    /** The rows of one endpoint, computed from the request and the data; null for an unknown endpoint. */
    private static List<Map<String, String>> answer(String endpoint, Map<String, Object> req) {
        BackendData d = data;
        List<Map<String, String>> rows = new ArrayList<>();
        switch (endpoint) {
            case "Login": {
                Map<String, Object> u = d.user(in(req, "UserName"));
                boolean ok = u != null && str(u, "userName").equalsIgnoreCase(in(req, "UserName"))
                        && !str(u, "password").isEmpty() && str(u, "password").equals(in(req, "Password"));
                return ok ? one("ISVALID", "TRUE", "CUSTOMERID", str(u, "id"), "CUSTOMERUSERID", str(u, "userName"),
                        "PASSWORD", str(u, "password"), "LoginType", str(u, "type"))
                        : one("ISVALID", "FALSE");
            }
            case "Forgetpassword":
                return one("ISSUCCESS", bool(d.user(in(req, "USERID")) != null));
            case "CustomerRegistration":
                return register(d, req);
            case "ChangePasswordUser": {
                Map<String, Object> u = d.user(in(req, "Userid"));
                String old = str(req, "OldPassword");
                String neu = str(req, "NewPassword");
                if (u == null) {
                    return one("ISSUCCESS", "FALSE", "MESSAGE", "Unknown user.");
                }
                if (!str(u, "password").equals(old)) {
                    return one("ISSUCCESS", "FALSE", "MESSAGE", "Old password is incorrect.");
                }
                if (neu.isBlank()) {
                    return one("ISSUCCESS", "FALSE", "MESSAGE", "New password is empty.");
                }
                u.put("password", neu);
                return one("ISSUCCESS", "TRUE", "MESSAGE", "Password changed successfully.");
            }
            case "PDPChangePassword": {
                Map<String, Object> u = d.user(in(req, "PDPID"));
                boolean ok = u != null && str(u, "type").equals("PDP") && !str(req, "PASSWORD").isBlank();
                if (ok) {
                    u.put("password", str(req, "PASSWORD"));
                }
                return one("Column1", ok ? "true" : "false");
            }
            case "CustomerDetails": {
                Map<String, Object> u = d.user(in(req, "UserName"));
                if (u == null) {
                    return rows;
                }
                return one("FIRSTNAME", str(u, "firstName"), "MIDDLENAME", str(u, "middleName"),
                        "LASTNAME", str(u, "lastName"), "MOBILENUMBER", str(u, "mobile"), "EMAILID", str(u, "email"),
                        "PDPID", str(u, "referrer"), "ISACTIVE", "TRUE");
            }
            case "EditCustomerProfile": {
                String email = in(req, "EmailId");
                Map<String, Object> u = null;
                for (Map<String, Object> x : d.users) {
                    if (!email.isEmpty() && str(x, "email").equalsIgnoreCase(email)) {
                        u = x;
                    }
                }
                if (u == null) {
                    return one("ISSUCCESS", "FALSE", "MESSAGE", "No user with this e-mail.");
                }
                u.put("mobile", in(req, "MobileNo"));
                return one("ISSUCCESS", "TRUE", "PDPUSERID", str(u, "id"), "MESSAGE", "Profile updated.");
            }
            case "CUSTMYWALLET":
            case "PDPMYWALLET": {
                Map<String, Object> u = d.user(in(req, endpoint.equals("CUSTMYWALLET") ? "CustUSERID" : "PDPUSERID"));
                for (Map<String, Object> t : u == null ? List.<Map<String, Object>>of() : d.wallet(str(u, "id"))) {
                    String date = ((LocalDate) t.get("date")).format(DISPLAY);
                    String credit = BackendData.money(BackendData.number(str(t, "credit")));
                    String debit = BackendData.money(BackendData.number(str(t, "debit")));
                    rows.add(endpoint.equals("CUSTMYWALLET")
                            ? row("DebitAmount", debit, "CreditAmount", credit, "TransactionDate", date,
                                    "TransactionRemarks", str(t, "remarks"))
                            : row("DEBIT_AMOUNT", debit, "CREDIT_AMOUNT", credit, "DisplayDate", date,
                                    "TRANSACTION_REMARKS", str(t, "remarks")));
                }
                return rows;
            }
            case "CUSTBAL":
            case "PDPBAL":
            case "RetailerRechagebal": {
                String key = endpoint.equals("CUSTBAL") ? "CUSTIDBAL" : endpoint.equals("PDPBAL") ? "PBPIDBAL" : "RETAILERID";
                Map<String, Object> u = d.user(in(req, key));
                String bal = u == null ? "0" : BackendData.money(d.balance(str(u, "id")));
                return one("BALANCE", bal, "MSG", u == null ? "ID INVALID" : "VALID", "BalanceAmt", bal);
            }
            case "Recharge":
                return one("Result", recharge(d, req));
            case "PDPEarnings": {
                // Rule: MyIncome is the sum of the user's wallet credits of kind "income" (referral income).
                Map<String, Object> u = d.user(in(req, "CustID"));
                BigDecimal income = BigDecimal.ZERO;
                for (Map<String, Object> t : u == null ? List.<Map<String, Object>>of() : d.wallet(str(u, "id"))) {
                    if (str(t, "kind").equals("income")) {
                        income = income.add(BackendData.number(str(t, "credit")));
                    }
                }
                return one("MyIncome", BackendData.money(income));
            }
            case "Mydirects": {
                Map<String, Object> u = d.user(in(req, "CustUSERID"));
                for (Map<String, Object> c : u == null ? List.<Map<String, Object>>of() : d.referred(str(u, "id"))) {
                    rows.add(row("Name", fullName(c), "EmailID", str(c, "email"), "MOBILENUMBER", str(c, "mobile")));
                }
                return rows;
            }
            case "custCounts": {
                Map<String, Object> u = d.user(in(req, "PDPUSERIDCOUNT"));
                List<Map<String, Object>> all = u == null ? List.of() : d.referred(str(u, "id"));
                return one("Total", String.valueOf(all.size()), "Previous", String.valueOf(customers(d, all, "Previous").size()),
                        "Todays", String.valueOf(customers(d, all, "Todays").size()));
            }
            case "ALLCUST":
            case "Previous":
            case "Todays": {
                Map<String, Object> u = d.user(in(req, "PDPIDMC"));
                for (Map<String, Object> c : customers(d, u == null ? List.of() : d.referred(str(u, "id")), endpoint)) {
                    LocalDate joined = (LocalDate) c.get("joined");
                    Map<String, Object> ref = d.user(str(c, "referrer"));
                    rows.add(row("CUSTOMERID", str(c, "id"), "CUSTOMERUSERNAME", str(c, "userName"),
                            "FIRSTNAME", str(c, "firstName"), "FullName", fullName(c), "CREATEDDATE", joined.toString(),
                            "DisplayDate", joined.format(DISPLAY), "MobileNo", str(c, "mobile"), "EmailId", str(c, "email"),
                            "PDPID", str(c, "referrer"), "URL", SHOP_URL + "/register?ref=" + str(c, "id"),
                            "ReferredName", fullName(ref), "ReferredBy", str(ref, "userName")));
                }
                return rows;
            }
            case "Mycustdate":
            case "Mycust": {
                boolean byDate = endpoint.equals("Mycustdate");
                Map<String, Object> pdp = d.user(in(req, byDate ? "PDPUSERID" : "MyCustPDPID"));
                LocalDate from = date(in(req, "MyCustFromDate"));
                LocalDate to = date(in(req, "MyCustTodate"));
                Map<String, Object> wanted = byDate ? null : d.user(in(req, "MyCustUSERID"));
                for (Map<String, Object> c : pdp == null ? List.<Map<String, Object>>of() : d.referred(str(pdp, "id"))) {
                    LocalDate joined = (LocalDate) c.get("joined");
                    boolean match = byDate ? from != null && to != null && !joined.isBefore(from) && !joined.isAfter(to)
                            : c == wanted;
                    if (match) {
                        rows.add(row("FullName", fullName(c), "MobileNo", str(c, "mobile"), "EmailId", str(c, "email"),
                                "ReferredName", fullName(pdp), "ReferredBy", str(pdp, "userName")));
                    }
                }
                return rows;
            }
            case "CheckMemberexists": {
                Map<String, Object> u = d.user(in(req, "UserName"));
                return u == null ? one("Isvalid", "FALSE", "Name", "", "SponsorMemberId", "")
                        : one("Isvalid", "TRUE", "Name", fullName(u), "SponsorMemberId", str(u, "referrer"));
            }
            case "Geneology":
                return genealogy(d, req);
            case "MainCategories":
                for (Map<String, Object> c : d.categories) {
                    boolean sub = BackendData.find(d.categories, "parentId", str(c, "id")) != null;
                    rows.add(row("CategoryId", str(c, "id"), "CategoryName", str(c, "name"),
                            "CategoryParentId", str(c, "parentId").isEmpty() ? "0" : str(c, "parentId"),
                            "Subcategory", bool(sub)));
                }
                return rows;
            case "ProductbyCategory": {
                String name = plain(in(req, "categoryName"));
                List<String> ids = new ArrayList<>();
                for (Map<String, Object> c : d.categories) {
                    if (!name.isEmpty() && plain(str(c, "name")).equalsIgnoreCase(name)) {
                        ids.add(str(c, "id"));
                    }
                }
                for (int i = 0; i < ids.size(); i++) {
                    for (Map<String, Object> c : d.categories) {
                        if (str(c, "parentId").equals(ids.get(i)) && !ids.contains(str(c, "id"))) {
                            ids.add(str(c, "id"));
                        }
                    }
                }
                for (Map<String, Object> p : d.products) {
                    if (ids.contains(str(p, "categoryId"))) {
                        rows.add(productRow(p));
                    }
                }
                return rows;
            }
            case "TodaysBestDeal":
                for (Map<String, Object> p : d.products) {
                    if (!in(req, "Dealtype").isEmpty() && str(p, "dealType").equalsIgnoreCase(in(req, "Dealtype"))) {
                        rows.add(productRow(p));
                    }
                }
                return rows;
            case "ProductDetailsByID": {
                Map<String, Object> p = BackendData.find(d.products, "id", in(req, "ProductId"));
                return p == null ? rows : one("ProductId", str(p, "id"), "ProductName", str(p, "name"),
                        "Price", str(p, "price"), "DiscountPrize", str(p, "discountPrice"), "Image", str(p, "imageLarge"),
                        "BrandName", str(p, "brandName"), "Details", str(p, "details"),
                        "shortdescription", str(p, "shortDescription"), "URL", str(p, "url"), "Imagesmall", str(p, "image"));
            }
            case "TodaysDeal":
                // Type "0": the active tiles; any other Type: every tile.
                for (Map<String, Object> t : d.dealTiles) {
                    if (!in(req, "Type").equals("0") || str(t, "active").equals("true")) {
                        rows.add(row("FeatureID", str(t, "featureId"), "ProductID", str(t, "productId"),
                                "MobImageURL", str(t, "image"), "IsActive", bool(str(t, "active").equals("true"))));
                    }
                }
                return rows;
            case "BestOffer":
                for (Map<String, Object> o : d.offers) {
                    Map<String, Object> p = BackendData.find(d.products, "id", str(o, "productId"));
                    if (p != null) {
                        rows.add(row("ID", str(o, "id"), "BrandId", str(o, "brandId"), "Imagelarge", str(o, "brandImage"),
                                "ProductId", str(p, "id"), "Price", str(p, "price"), "DiscountPrize", str(p, "discountPrice"),
                                "ProductName", str(p, "name"), "ProductImage", str(p, "image")));
                    }
                }
                return rows;
            case "ShopFrom":
                for (Map<String, Object> s : d.shops) {
                    rows.add(row("Id", str(s, "id"), "BrandName", str(s, "brandName"), "Imagesmall", str(s, "image"),
                            "OMGPID", str(s, "omgPid"), "OMGMID", str(s, "omgMid"), "MerchantSite", str(s, "site")));
                }
                return rows;
            case "Coupon":
                for (Map<String, Object> c : d.coupons) {
                    rows.add(row("ID", str(c, "id"), "MainImage", str(c, "image"), "Offer", str(c, "offer"),
                            "LandingPage", str(c, "landingPage"), "CoupanCode", str(c, "code"),
                            "ValidityText", str(c, "validity")));
                }
                return rows;
            case "GetPageBanner":
                for (Map<String, Object> b : d.banners) {
                    if (str(b, "active").equals("true")) {
                        rows.add(row("BannerID", str(b, "id"), "ImgaeURL", str(b, "image"), "IsActive", "TRUE"));
                    }
                }
                return rows;
            case "Affiliate": {
                boolean coupon = in(req, "Type").equalsIgnoreCase("coupan");
                Map<String, Object> item = BackendData.find(coupon ? d.coupons : d.products, "id", in(req, "id"));
                if (item == null) {
                    return rows;
                }
                String link = str(item, coupon ? "landingPage" : "url");
                if (!in(req, "Userid").isEmpty()) {
                    link += (link.contains("?") ? "&" : "?") + "uid=" + in(req, "Userid");
                }
                return one("Item", link);
            }
            case "Circle":
                for (Map<String, Object> c : d.circles) {
                    rows.add(row("ID", str(c, "id"), "CircleName", str(c, "name")));
                }
                return rows;
            case "MobileOperator":
                for (Map<String, Object> o : d.operators) {
                    if (!in(req, "Type").isEmpty() && str(o, "type").equalsIgnoreCase(in(req, "Type"))) {
                        rows.add(row("OperatorID", str(o, "id"), "OperatorName", str(o, "name"), "Type", str(o, "type")));
                    }
                }
                return rows;
            default:
                return null;
        }
    }

    private static Map<String, String> productRow(Map<String, Object> p) {
        return row("ProductId", str(p, "id"), "ProductName", str(p, "name"), "Price", str(p, "price"),
                "DiscountPrize", str(p, "discountPrice"), "shortdescription", str(p, "shortDescription"),
                "image", str(p, "image"), "Imagelarge", str(p, "imageLarge"));
    }

    /** "yyyy-MM-dd ..." to a date, or null. */
    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A date as the genealogy's pickers write it, "M-d-yyyy", or null. */
    private static LocalDate picked(String s) {
        try {
            return LocalDate.parse(s, PICKED);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Of the given customers: all (ALLCUST), those joined in the previous calendar month (Previous) or today (Todays). */
    private static List<Map<String, Object>> customers(BackendData d, List<Map<String, Object>> all, String which) {
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate monthStart = d.today.withDayOfMonth(1);
        for (Map<String, Object> c : all) {
            LocalDate j = (LocalDate) c.get("joined");
            boolean keep = switch (which) {
                case "Previous" -> !j.isBefore(monthStart.minusMonths(1)) && j.isBefore(monthStart);
                case "Todays" -> j.equals(d.today);
                default -> true;
            };
            if (keep) {
                out.add(c);
            }
        }
        return out;
    }

    private static List<Map<String, String>> register(BackendData d, Map<String, Object> req) {
        String email = in(req, "EMAILID").isEmpty() ? in(req, "UserName") : in(req, "EMAILID");
        String name = in(req, "FirstName");
        String password = str(req, "Password");
        String mobile = in(req, "MOBILENUMBER");
        String referral = in(req, "ReferralId");
        String error = null;
        if (name.isEmpty() || password.isBlank() || !email.contains("@")) {
            error = "Please fill in name, a valid e-mail and password.";
        } else if (!mobile.matches("[0-9]{10}")) {
            error = "Mobile number must have 10 digits.";
        } else if (d.user(email) != null) {
            error = "This e-mail is already registered.";
        } else if (!referral.isEmpty() && d.user(referral) == null) {
            error = "Invalid referral id.";
        }
        if (error != null) {
            return one("ISSUCCESS", "FALSE", "Message", error);
        }
        Map<String, Object> u = new LinkedHashMap<>();
        String id = d.newUserId();
        u.put("id", id);
        u.put("userName", email);
        u.put("password", password);
        u.put("type", "CUSTOMER");
        u.put("firstName", name);
        u.put("email", email);
        u.put("mobile", mobile);
        u.put("referrer", referral.isEmpty() ? "" : str(d.user(referral), "id"));
        u.put("joined", d.today);
        d.users.add(u);
        return one("ISSUCCESS", "TRUE", "Message", "Registered successfully. Your user name is " + email + ".",
                "CUSTOMERID", id);
    }

    private static String recharge(BackendData d, Map<String, Object> req) {
        Map<String, Object> u = d.user(in(req, "UserID"));
        Map<String, Object> circle = BackendData.find(d.circles, "id", in(req, "Circle"));
        Map<String, Object> operator = BackendData.find(d.operators, "id", in(req, "Operator"));
        BigDecimal amount = BackendData.decimal(in(req, "Amount"));
        String number = in(req, "Mobile");
        String type = in(req, "Rtype");
        if (u == null || circle == null || operator == null || amount == null || amount.signum() <= 0
                || !number.matches("[0-9A-Za-z-]+") || type.isEmpty()) {
            return "FALSE";
        }
        String id = str(u, "id");
        if (amount.compareTo(d.balance(id)) > 0) {
            return "Insuffiient Balance";
        }
        d.addTransaction(id, BigDecimal.ZERO, amount, "recharge",
                type + " recharge of " + number + " (" + str(operator, "name") + ", " + str(circle, "name") + ")");
        return "SUCCESS";
    }

    /** The user's downline in the sponsor tree: memlevel 1 = directs; selection Level keeps one level. */
    private static List<Map<String, String>> genealogy(BackendData d, Map<String, Object> req) {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, Object> root = d.user(in(req, "CUSTOMERID"));
        int only = 0;
        if (in(req, "selection").equalsIgnoreCase("Level")) {
            try {
                only = Integer.parseInt(in(req, "level"));
            } catch (NumberFormatException e) {
                return rows;
            }
            if (only < 1) {
                return rows;
            }
        }
        LocalDate from = picked(in(req, "dateFrom"));
        LocalDate to = picked(in(req, "dateTo"));
        List<Map<String, Object>> level = root == null ? List.of() : List.of(root);
        List<String> seen = new ArrayList<>(List.of(str(root, "id")));
        for (int n = 1; !level.isEmpty(); n++) {
            List<Map<String, Object>> below = new ArrayList<>();
            for (Map<String, Object> sponsor : level) {
                List<Map<String, Object>> directs = d.referred(str(sponsor, "id"));
                directs.sort((a, b) -> str(a, "id").compareTo(str(b, "id")));
                for (Map<String, Object> m : directs) {
                    if (seen.contains(str(m, "id"))) {
                        continue;
                    }
                    seen.add(str(m, "id"));
                    below.add(m);
                    LocalDate joined = (LocalDate) m.get("joined");
                    boolean keep = switch (in(req, "selection")) {
                        case "Level" -> only == n;
                        case "Date" -> from != null && to != null && !joined.isBefore(from) && !joined.isAfter(to);
                        case "Side" -> str(m, "side").equalsIgnoreCase(in(req, "side"));
                        default -> true;
                    };
                    if (keep) {
                        rows.add(row("MemberID", str(m, "id"), "Name", fullName(m), "memlevel", String.valueOf(n),
                                "SponsorId", str(sponsor, "id")));
                    }
                }
            }
            level = below;
        }
        return rows;
    }
}
