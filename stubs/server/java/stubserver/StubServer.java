// Stand-in for the app's server, used because the real one can't be reached from here.
// StubServer serves every endpoint the app calls, at the root of http://127.0.0.1:PORT/, over the
// data file it ships (users, master data) and what is posted to it (inspections, files, follow-ups).
// Start it in-process with StubServer.start(port), or by hand: java stubserver.StubServer [port].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path uploadDir;
    private final StubData data;
    private final Inspections inspections;
    /** Session tokens handed out by SignIn, each to its user. */
    private final Map<String, StubData.User> tokens = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        data = StubData.load();
        uploadDir = Files.createTempDirectory("stub-server-uploads");
        inspections = new Inspections(data, uploadDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the given port; 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the endpoints are served right under it (/SignIn, /GetProject, ...). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> paths = Files.walk(uploadDir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temp folder is left for the system to clean
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server listening at " + server.baseUrl());
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex);
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            String route = path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
            if (route.equals("signin")) {
                signIn(ex);
                return;
            }
            if (route.equals("postinspectiondata")) {
                postInspection(ex);
                return;
            }
            if (!isKnownGet(route)) {
                reply(ex, 404, message("404", "No such endpoint: " + path));
                return;
            }
            if (!ex.getRequestMethod().equalsIgnoreCase("GET")) {
                reply(ex, 405, message("405", "Use GET for " + path));
                return;
            }
            StubData.User user = tokens.get(q.getOrDefault("Token", ""));
            if (user == null) {
                reply(ex, 401, message("401", "Unknown or missing Token"));
                return;
            }
            switch (route) {
                case "getbudgethead": reply(ex, 200, budgetHeads()); break;
                case "getchecklisttype": reply(ex, 200, items(data.ObservationChecklist)); break;
                case "getobstacletype": reply(ex, 200, items(data.ObstacleChecklist)); break;
                case "getopiniontype": reply(ex, 200, items(data.OpinionTypes)); break;
                case "getreporttype": reply(ex, 200, reportTypes()); break;
                case "getproject": reply(ex, 200, projects(q.getOrDefault("BudgetHeadId", ""))); break;
                case "getcontracts": reply(ex, 200, contracts(q.getOrDefault("ProjectId", ""), q.getOrDefault("BudgetHeadId", ""))); break;
                case "getcontractinfo": reply(ex, 200, contractInfo(q.getOrDefault("ContractId", ""))); break;
                case "getprojectcontractinfoformap": reply(ex, 200, mapInfo(q.getOrDefault("BudgetHeadId", ""))); break;
                case "getinspectiondata": reply(ex, 200, inspections.listForUser(q.getOrDefault("UserId", ""), ownUrl(ex))); break;
                case "getinspectiondetaildata": reply(ex, 200, inspections.media(q.getOrDefault("InspectionId", ""), ownUrl(ex))); break;
                case "getinspectionfollowup": reply(ex, 200, inspections.followups(q.getOrDefault("InspectionId", ""))); break;
                case "postinspectionfollowup": reply(ex, 200, postFollowup(user, q)); break;
                default: reply(ex, 404, message("404", "No such endpoint: " + path));
            }
        } catch (RuntimeException e) {
            reply(ex, 500, message("500", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static boolean isKnownGet(String route) {
        return List.of("getbudgethead", "getchecklisttype", "getobstacletype", "getopiniontype", "getreporttype",
                "getproject", "getcontracts", "getcontractinfo", "getprojectcontractinfoformap", "getinspectiondata",
                "getinspectiondetaildata", "getinspectionfollowup", "postinspectionfollowup").contains(route);
    }

    // ---- SignIn ----

    private void signIn(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equalsIgnoreCase("POST")) {
            reply(ex, 405, message("405", "Use POST for SignIn"));
            return;
        }
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            reply(ex, 400, message("400", "The body is not JSON"));
            return;
        }
        StubData.User user = data.userByLogin(Inspections.str(body, "LoginId"));
        if (user == null || !user.Password.equals(Inspections.str(body, "Password"))) {
            reply(ex, 200, message("412", "Invalid user and password"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);

        Map<String, Object> m = message("200", "Login successful");
        m.put("LoginId", user.LoginId);
        m.put("UserId", user.UserId);
        m.put("EmpID", user.EmpID);
        m.put("OfficeId", user.OfficeId);
        m.put("EmpName", user.EmpName);
        m.put("EmpDesignation", user.EmpDesignation);
        m.put("EmpMobile", user.EmpMobile);
        m.put("EmpEmail", user.EmpEmail);
        m.put("DivisionId", user.DivisionId);
        m.put("DivisionName", user.DivisionName);
        m.put("LocationId", user.LocationId);
        m.put("LocationName", user.LocationName);
        m.put("UserReportingBossId", user.UserReportingBossId);
        m.put("ReportingBossName", user.ReportingBossName);
        m.put("ReportingBossDesignation", user.ReportingBossDesignation);
        m.put("IsValid", user.IsValid);
        m.put("Token", token);
        m.put("PermittedScope", user.PermittedScope);
        List<Map<String, Object>> offices = new ArrayList<>();
        for (String officeId : user.PermittedOfficeIds) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("OfficeId", officeId);
            o.put("OfficeName", data.officeName(officeId));
            offices.add(o);
        }
        m.put("PermittedOffices", offices);
        m.putAll(data.Limits);
        reply(ex, 200, m);
    }

    // ---- master data ----

    private List<Map<String, Object>> budgetHeads() {
        List<Map<String, Object>> out = new ArrayList<>();
        int order = 1;
        for (StubData.BudgetHead b : data.BudgetHeads) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", b.Id);
            m.put("BudgetName", b.BudgetName);
            m.put("name_bn", b.NameBn);
            m.put("sortorder", String.valueOf(order++));
            m.put("isactive", "1");
            out.add(m);
        }
        return out;
    }

    private static List<Map<String, Object>> items(List<StubData.Item> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubData.Item i : items) out.add(item(i));
        return out;
    }

    private static Map<String, Object> item(StubData.Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", i.Id);
        m.put("Name", i.Name);
        m.put("NameBn", i.NameBn);
        m.put("SortOrder", i.SortOrder);
        m.put("IsActive", "1");
        return m;
    }

    private List<Map<String, Object>> reportTypes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubData.ReportType t : data.ReportTypes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", t.Id);
            m.put("Name", t.Name);
            m.put("NameBn", t.NameBn);
            m.put("SortOrder", t.SortOrder);
            m.put("IsActive", "1");
            List<Map<String, Object>> details = new ArrayList<>();
            for (StubData.Item d : t.Details) {
                Map<String, Object> dm = item(d);
                dm.put("ReportTypeId", t.Id);
                details.add(dm);
            }
            m.put("ReportTypeDetailList", details);
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> projects(String budgetHeadId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (StubData.Project p : data.projectsOfHead(budgetHeadId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", p.Id);
            m.put("ProjectName", p.ProjectName);
            m.put("name_bn", p.ProjectName);
            m.put("budget_head_id", String.valueOf(p.BudgetHeadId));
            m.put("isactive", "1");
            out.add(m);
        }
        return out;
    }

    /** Contracts of a project; a BudgetHeadId, when given, must be the project's head. */
    private List<Map<String, Object>> contracts(String projectId, String budgetHeadId) {
        List<Map<String, Object>> out = new ArrayList<>();
        StubData.Project project = data.project(projectId);
        if (project == null || (!budgetHeadId.isEmpty() && !budgetHeadId.equals(String.valueOf(project.BudgetHeadId)))) {
            return out;
        }
        for (StubData.Contract c : data.contractsOfProject(projectId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", c.Id);
            m.put("ContractName", c.ContractName);
            m.put("ContractNo", c.ContractNo);
            m.put("name_bn", c.ContractName);
            m.put("project_id", c.ProjectId);
            m.put("isactive", "1");
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> contractInfo(String contractId) {
        List<Map<String, Object>> out = new ArrayList<>();
        StubData.Contract c = data.contract(contractId);
        if (c == null) return out;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", c.Id);
        m.put("ContractNo", c.ContractNo);
        m.put("ContractName", c.ContractName);
        m.put("CommencedDate", c.CommencedDate + "T00:00:00");
        m.put("AwardedDate", c.AwardedDate + "T00:00:00");
        m.put("CompletionDate", c.CompletionDate + "T00:00:00");
        m.put("ContractValue", c.ContractValue);
        m.put("ContractValueStr", money(c.ContractValue));
        m.put("CommencedDateStr", day(c.CommencedDate));
        m.put("AwardedDateStr", day(c.AwardedDate));
        m.put("CompletionDateStr", day(c.CompletionDate));
        out.add(m);
        return out;
    }

    /**
     * GetProjectContractInfoForMap: the head's contracts and projects that have coordinates. With
     * neither, Code "404" and a Message (still HTTP 200, so that the app reads the message).
     */
    private Map<String, Object> mapInfo(String budgetHeadId) {
        StubData.BudgetHead head = data.budgetHead(budgetHeadId);
        if (head == null) return message("404", "No budget head with id " + budgetHeadId);
        List<Map<String, Object>> projectList = new ArrayList<>();
        List<Map<String, Object>> contractList = new ArrayList<>();
        for (StubData.Project p : data.projectsOfHead(budgetHeadId)) {
            if (StubData.hasCoordinates(p.Latitude, p.Longitude)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("OfficeId", p.OfficeId);
                m.put("OfficeName", data.officeName(p.OfficeId));
                m.put("ProjectName", p.ProjectName);
                m.put("TotalCost", money(p.TotalCost));
                m.put("StartDate", day(p.StartDate));
                m.put("EndDate", day(p.EndDate));
                m.put("TotalCurrentYearAllocation", money(p.TotalCurrentYearAllocation));
                m.put("ProgressStatus", p.ProgressStatus);
                m.put("PhysicalProgress", p.PhysicalProgress);
                m.put("FinancialProgress", p.FinancialProgress);
                m.put("Latitude", p.Latitude);
                m.put("Longitude", p.Longitude);
                projectList.add(m);
            }
            for (StubData.Contract c : data.contractsOfProject(p.Id)) {
                if (!StubData.hasCoordinates(c.Latitude, c.Longitude)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("OfficeId", c.OfficeId);
                m.put("OfficeName", data.officeName(c.OfficeId));
                m.put("ContractId", c.Id);
                m.put("ContractNo", c.ContractNo);
                m.put("ContractName", c.ContractName);
                m.put("ContractValue", money(c.ContractValue));
                m.put("CommencedDate", day(c.CommencedDate));
                m.put("AwardedDate", day(c.AwardedDate));
                m.put("CompletionDate", day(c.CompletionDate));
                m.put("ProgressStatus", c.ProgressStatus);
                m.put("PhysicalProgress", c.PhysicalProgress);
                m.put("FinancialProgress", c.FinancialProgress);
                m.put("RoadNo", c.RoadNo);
                m.put("RoadName", c.RoadName);
                m.put("Latitude", c.Latitude);
                m.put("Longitude", c.Longitude);
                contractList.add(m);
            }
        }
        if (projectList.isEmpty() && contractList.isEmpty()) {
            return message("404", "No map data found for " + head.BudgetName);
        }
        Map<String, Object> m = message("200", "Success");
        m.put("ProjectList", projectList);
        m.put("ContractList", contractList);
        return m;
    }

    // ---- inspections ----

    /** PostInspectionData: multipart parts "files[]": postJsonData.json, then media, then attachments. */
    private void postInspection(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equalsIgnoreCase("POST")) {
            reply(ex, 405, message("405", "Use POST for PostInspectionData"));
            return;
        }
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) {
            reply(ex, 400, message("400", "Expected multipart/form-data"));
            return;
        }
        List<Multipart.Part> parts;
        JsonObject posted;
        try {
            parts = new ArrayList<>(Multipart.parse(ex.getRequestBody().readAllBytes(), boundary));
            int jsonIndex = 0;
            for (int i = 0; i < parts.size(); i++) {
                if (parts.get(i).fileName.equalsIgnoreCase("postJsonData.json")) {
                    jsonIndex = i;
                    break;
                }
            }
            if (parts.isEmpty()) throw new IllegalArgumentException("no parts");
            JsonElement json = JsonParser.parseString(new String(parts.remove(jsonIndex).data, StandardCharsets.UTF_8));
            if (json.isJsonArray() && json.getAsJsonArray().size() > 0) json = json.getAsJsonArray().get(0);
            if (!json.isJsonObject()) throw new IllegalArgumentException("the JSON file holds no object");
            posted = json.getAsJsonObject();
        } catch (IllegalArgumentException | JsonParseException e) {
            reply(ex, 400, message("400", "Bad inspection upload: " + e.getMessage()));
            return;
        }
        StubData.User user = tokens.get(Inspections.str(posted, "Token"));
        if (user == null) {
            reply(ex, 401, message("401", "Unknown or missing Token"));
            return;
        }
        int id = inspections.add(user, posted, parts);
        reply(ex, 200, message("200", "Inspection " + id + " submitted successfully"));
    }

    private Map<String, Object> postFollowup(StubData.User user, Map<String, String> q) {
        Inspections.Inspection in = inspections.get(q.getOrDefault("InspectionId", ""));
        String text = q.getOrDefault("Followup", "").trim();
        if (in == null) return message("404", "No inspection with id " + q.getOrDefault("InspectionId", ""));
        if (text.isEmpty()) return message("412", "The follow-up is empty");
        Map<String, Object> m = new LinkedHashMap<>(inspections.addFollowup(in, user, text));
        m.putAll(message("200", "Follow-up saved"));
        return m;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        Path file = parts.length == 4 ? inspections.file(parts[2], parts[3]) : null;
        if (file == null || !Files.exists(file)) {
            reply(ex, 404, message("404", "No such file"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        long size = Files.size(file);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : (size == 0 ? -1 : size));
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file, out);
            }
        }
    }

    // ---- helpers ----

    /** The base URL as the client reached it, for the FileUri links it will follow. */
    private String ownUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? baseUrl() : "http://" + host + "/";
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(key, value);
        }
        return q;
    }

    private static Map<String, Object> message(String code, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("Message", text);
        return m;
    }

    private static void reply(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "1250000000" -> "1,250,000,000.00"; text that is no number is kept. */
    private static String money(String value) {
        try {
            return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** "2020-09-15" -> "15-09-2020". */
    private static String day(String isoDate) {
        return LocalDate.parse(isoDate).format(DAY);
    }
}
