// Stand-in for the app's server, used because the real one can't be reached from here.
// Inspections keeps what the app posts: inspections (in memory), their uploaded files (on disk in a
// temp folder) and their follow-up comments, and renders them in the shapes the app reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Inspections {

    /** Display form of dates and times in responses, e.g. "05-03-2024 10:15 AM". */
    static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static final String[] POSTED_TIME_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "dd-MM-yyyy HH:mm:ss",
            "dd-MM-yyyy hh:mm:ss a", "dd-MM-yyyy hh:mm a", "dd-MM-yyyy HH:mm", "dd/MM/yyyy HH:mm:ss"};

    static final class StoredFile {
        String fileType;          // "Image", "Video" or "Attachment"
        String originalName;      // the name the app gave it
        String storedName;        // unique name in this inspection's folder
        Path path;
        String latitude, longitude;
    }

    static final class Inspection {
        int id;
        StubData.User owner;
        JsonObject posted;
        LocalDateTime createdAt, updatedAt;
        final List<StoredFile> media = new ArrayList<>();
        final List<StoredFile> attachments = new ArrayList<>();
        final List<Map<String, Object>> followups = new ArrayList<>();
    }

    private final StubData data;
    private final Path uploadDir;
    private final List<Inspection> inspections = new ArrayList<>();
    private int nextInspectionId = 1;
    private int nextFileId = 1;
    private int nextFollowupId = 1;

    Inspections(StubData data, Path uploadDir) {
        this.data = data;
        this.uploadDir = uploadDir;
    }

    /**
     * Stores one posted inspection: its JSON object, then the files in the order the app sends them
     * (first those of imageOrVideoList, then those of obserbation_inspection_attachment_file_name).
     * A file part beyond both lists is kept as an attachment. Returns the new inspection id.
     */
    synchronized int add(StubData.User owner, JsonObject posted, List<Multipart.Part> fileParts) throws IOException {
        Inspection in = new Inspection();
        in.id = nextInspectionId++;
        in.owner = owner;
        in.posted = posted;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        in.createdAt = parseTime(str(posted, "created_at"), now);
        in.updatedAt = parseTime(str(posted, "updated_at"), in.createdAt);
        String lat = coordinate(str(posted, "latitude"));
        String lng = coordinate(str(posted, "longitude"));

        Path folder = Files.createDirectories(uploadDir.resolve(String.valueOf(in.id)));
        JsonArray mediaList = array(posted, "imageOrVideoList");
        JsonArray attachmentList = array(posted, "obserbation_inspection_attachment_file_name");
        int next = 0;
        for (JsonElement e : mediaList) {
            JsonObject entry = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Multipart.Part part = next < fileParts.size() ? fileParts.get(next++) : null;
            String name = firstNonEmpty(str(entry, "file_name"), part == null ? "" : part.fileName, "file");
            String type = mediaType(str(entry, "file_type"), name);
            in.media.add(store(folder, part, type, name, coordinate(str(entry, "latitude")), coordinate(str(entry, "longitude"))));
        }
        for (JsonElement e : attachmentList) {
            JsonObject entry = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Multipart.Part part = next < fileParts.size() ? fileParts.get(next++) : null;
            String name = firstNonEmpty(str(entry, "file_name"), part == null ? "" : part.fileName, "attachment");
            in.attachments.add(store(folder, part, "Attachment", name, lat, lng));
        }
        while (next < fileParts.size()) {
            Multipart.Part part = fileParts.get(next++);
            in.attachments.add(store(folder, part, "Attachment", firstNonEmpty(part.fileName, "attachment"), lat, lng));
        }
        inspections.add(in);
        return in.id;
    }

    private StoredFile store(Path folder, Multipart.Part part, String type, String name, String lat, String lng) throws IOException {
        StoredFile f = new StoredFile();
        f.fileType = type;
        f.originalName = name;
        f.storedName = (nextFileId++) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        f.path = folder.resolve(f.storedName);
        // A listed file whose part never came is kept as an empty file.
        Files.write(f.path, part == null ? new byte[0] : part.data);
        f.latitude = lat;
        f.longitude = lng;
        return f;
    }

    synchronized Inspection get(String id) {
        for (Inspection in : inspections) {
            if (String.valueOf(in.id).equals(id)) return in;
        }
        return null;
    }

    /** The stored bytes of /files/{inspectionId}/{storedName}, or null. */
    synchronized Path file(String inspectionId, String storedName) {
        Inspection in = get(inspectionId);
        if (in == null) return null;
        for (List<StoredFile> list : List.of(in.media, in.attachments)) {
            for (StoredFile f : list) {
                if (f.storedName.equals(storedName)) return f.path;
            }
        }
        return null;
    }

    /** GetInspectionData: the user's inspections, newest first, as InspectionServerDataModel. */
    synchronized List<Map<String, Object>> listForUser(String userId, String baseUrl) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = inspections.size() - 1; i >= 0; i--) {
            Inspection in = inspections.get(i);
            if (in.owner.UserId.equals(userId)) out.add(header(in, baseUrl));
        }
        return out;
    }

    private Map<String, Object> header(Inspection in, String baseUrl) {
        JsonObject p = in.posted;
        StubData.Project project = data.project(str(p, "project_id"));
        StubData.Contract contract = data.contract(str(p, "contract_id"));
        StubData.BudgetHead head = data.budgetHead(str(p, "budget_head_id"));
        if (head == null && project != null) head = data.budgetHead(String.valueOf(project.BudgetHeadId));

        int images = 0, videos = 0;
        for (StoredFile f : in.media) {
            if (f.fileType.equals("Image")) images++;
            else videos++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", in.id);
        m.put("EmpId", firstNonEmpty(str(p, "emp_id"), in.owner.EmpID));
        m.put("ProjectId", str(p, "project_id"));
        m.put("ProjectName", project != null ? project.ProjectName : str(p, "project_name"));
        m.put("ContractNoName", contract != null ? contract.ContractNo + " - " + contract.ContractName : "");
        m.put("BudgetHead", head != null ? head.BudgetName : str(p, "budget_head_name"));
        m.put("Instruction", str(p, "instruction"));
        m.put("Remarks", str(p, "remarks"));
        m.put("Latitude", coordinate(str(p, "latitude")));
        m.put("Longitude", coordinate(str(p, "longitude")));
        m.put("CreatedBy", in.owner.UserId);
        m.put("CreatedByName", in.owner.EmpName);
        m.put("CreatedAtStr", DISPLAY.format(in.createdAt));
        m.put("UpdatedBy", in.owner.UserId);
        m.put("UpdatedAtStr", DISPLAY.format(in.updatedAt));
        m.put("NoOfImage", images);
        m.put("NoOfVideo", videos);
        m.put("InspectionReportList", List.of(report(in, baseUrl)));
        return m;
    }

    /** The one report of an inspection, as InspectionReportListModel, with names in place of ids. */
    private Map<String, Object> report(Inspection in, String baseUrl) {
        JsonObject p = in.posted;
        StubData.ReportType type = data.reportType(str(p, "report_type"));
        StubData.Item detail = data.reportTypeDetail(str(p, "report_type_details_id"));
        List<Map<String, Object>> attachments = files(in, in.attachments, baseUrl);
        Map<String, Object> first = attachments.isEmpty() ? null : attachments.get(0);

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Id", in.id);
        r.put("InspectionId", in.id);
        r.put("ReportType", str(p, "report_type"));
        r.put("ReportTypeName", type != null ? type.Name : "");
        r.put("ReportTypeDetail", detail != null ? detail.Name : "");
        r.put("ObserbationInspectionChecklist", StubData.keysOf(data.ObservationChecklist, str(p, "obserbation_inspection_checklist")));
        r.put("ObserbationInspectionChecklistOthers", str(p, "obserbation_inspection_checklist_others"));
        r.put("ObserbationInspectionFinancialProgress", str(p, "obserbation_inspection_financial_progress"));
        r.put("ObserbationInspectionRealProgress", str(p, "obserbation_inspection_real_progress"));
        r.put("ObserbationInspectionContractorManpower", str(p, "obserbation_inspection_contractor_manpower"));
        r.put("ObserbationInspectionContractorEquipment", str(p, "obserbation_inspection_contractor_equipment"));
        r.put("ObserbationInspectionAmountGoodsOnSite", str(p, "obserbation_inspection_amount_goods_on_site"));
        r.put("ObserbationInspectionQualityOfGoods", data.opinionName(str(p, "obserbation_inspection_quality_of_goods")));
        r.put("ObserbationInspectionAttachmentFilePath", first == null ? "" : first.get("FilePath"));
        r.put("ObserbationInspectionAttachmentFileUri", first == null ? "" : first.get("FileUri"));
        r.put("ObserbationInspectionAttachmentFileName", first == null ? "" : first.get("FileName"));
        r.put("ObserbationInspectionAttachmentOriginalFileName", first == null ? "" : first.get("OriginalFileName"));
        r.put("ObstacleChallenge", StubData.keysOf(data.ObstacleChecklist, str(p, "obstacle_challenge")));
        for (String material : new String[]{"Sand", "Bitumen", "Stone", "Brick"}) {
            String key = material.toLowerCase(Locale.ROOT);
            r.put("RoutineAmountOf" + material, str(p, "routine_amount_of_" + key));
            r.put("RoutineQualityOf" + material, data.opinionName(str(p, "routine_quality_of_" + key)));
        }
        r.put("ObserbationInspectionAttachmentList", attachments);
        return r;
    }

    /** GetInspectionDetailData: the media rows of an inspection (empty for an unknown id). */
    synchronized List<Map<String, Object>> media(String inspectionId, String baseUrl) {
        Inspection in = get(inspectionId);
        return in == null ? new ArrayList<>() : files(in, in.media, baseUrl);
    }

    private static List<Map<String, Object>> files(Inspection in, List<StoredFile> list, String baseUrl) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (StoredFile f : list) {
            String path = "files/" + in.id + "/" + f.storedName;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("FileName", f.storedName);
            m.put("OriginalFileName", f.originalName);
            m.put("FilePath", "/" + path);
            m.put("FileData", "");
            m.put("FileType", f.fileType);
            m.put("Latitude", f.latitude);
            m.put("Longitude", f.longitude);
            m.put("FileUri", baseUrl + path);
            out.add(m);
        }
        return out;
    }

    /** PostInspectionFollowup: stores the comment and returns it as InspectionFollowupModel. */
    synchronized Map<String, Object> addFollowup(Inspection in, StubData.User by, String text) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        StubData.Office office = data.office(by.OfficeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", String.valueOf(nextFollowupId++));
        m.put("InspectionId", String.valueOf(in.id));
        m.put("EmployeeVsUserId", by.UserId);
        m.put("FollowupDate", ISO.format(now));
        m.put("FollowupDateStr", DISPLAY.format(now));
        m.put("Followup", text);
        m.put("FollowupBy", by.EmpName);
        m.put("FollowupOffice", office != null ? office.OfficeName : "");
        m.put("FollowupOfficeLocation", office != null ? office.LocationName : by.LocationName);
        in.followups.add(m);
        return m;
    }

    synchronized List<Map<String, Object>> followups(String inspectionId) {
        Inspection in = get(inspectionId);
        return in == null ? new ArrayList<>() : new ArrayList<>(in.followups);
    }

    // ---- helpers ----

    /** The value of a key as text: "" when it is missing or null (org.json drops keys put as null). */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    /** Coordinates are numbers here, as in a numeric column: text that is no number becomes "0". */
    private static String coordinate(String value) {
        try {
            Double.parseDouble(value);
            return value;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static String mediaType(String postedType, String fileName) {
        if (postedType.equalsIgnoreCase("Video")) return "Video";
        if (postedType.equalsIgnoreCase("Image")) return "Image";
        return fileName.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|webm|avi|mov)$") ? "Video" : "Image";
    }

    private static LocalDateTime parseTime(String text, LocalDateTime fallback) {
        for (String pattern : POSTED_TIME_FORMATS) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            } catch (DateTimeParseException ignored) {
                // try the next format
            }
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)).atStartOfDay();
            } catch (DateTimeParseException ignored) {
                // try the next format
            }
        }
        return fallback;
    }
}
