// Stand-in for the app's server, used because the real one can't be reached from here.
// StubData holds the users, offices and master data read from the data file
// "/stub-server-data.json" on the class path, and answers lookups over them.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StubData {

    static final class Office {
        String OfficeId, OfficeName, LocationName;
    }

    static final class User {
        String LoginId, Password, UserId, EmpID, OfficeId, EmpName, EmpDesignation, EmpMobile, EmpEmail;
        String DivisionId, DivisionName, LocationId, LocationName;
        String UserReportingBossId, ReportingBossName, ReportingBossDesignation, IsValid;
        List<Map<String, String>> PermittedScope = new ArrayList<>();
        List<String> PermittedOfficeIds = new ArrayList<>();
    }

    static final class BudgetHead {
        int Id;
        String BudgetName, NameBn;
    }

    /** A checklist entry or an opinion type; Key is the word the inspection report shows for it. */
    static final class Item {
        String Id, Key, Name, NameBn, SortOrder;
    }

    static final class ReportType {
        String Id, Name, NameBn, SortOrder;
        List<Item> Details = new ArrayList<>();
    }

    static final class Project {
        String Id, ProjectName, OfficeId, TotalCost, StartDate, EndDate, TotalCurrentYearAllocation;
        String ProgressStatus, PhysicalProgress, FinancialProgress, Latitude, Longitude;
        int BudgetHeadId;
    }

    static final class Contract {
        String Id, ProjectId, ContractNo, ContractName, ContractValue, CommencedDate, AwardedDate, CompletionDate;
        String OfficeId, ProgressStatus, PhysicalProgress, FinancialProgress, RoadNo, RoadName, Latitude, Longitude;
    }

    Map<String, String> Limits;
    List<Office> Offices = new ArrayList<>();
    List<User> Users = new ArrayList<>();
    List<BudgetHead> BudgetHeads = new ArrayList<>();
    List<Item> ObservationChecklist = new ArrayList<>();
    List<Item> ObstacleChecklist = new ArrayList<>();
    List<Item> OpinionTypes = new ArrayList<>();
    List<ReportType> ReportTypes = new ArrayList<>();
    List<Project> Projects = new ArrayList<>();
    List<Contract> Contracts = new ArrayList<>();

    static StubData load() {
        try (InputStream in = StubData.class.getResourceAsStream("/stub-server-data.json")) {
            if (in == null) {
                throw new IllegalStateException("stub-server-data.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, StubData.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub-server-data.json", e);
        }
    }

    User userByLogin(String loginId) {
        for (User u : Users) {
            if (u.LoginId.equalsIgnoreCase(loginId)) return u;
        }
        return null;
    }

    Office office(String officeId) {
        for (Office o : Offices) {
            if (o.OfficeId.equals(officeId)) return o;
        }
        return null;
    }

    String officeName(String officeId) {
        Office o = office(officeId);
        return o == null ? "" : o.OfficeName;
    }

    BudgetHead budgetHead(String id) {
        for (BudgetHead b : BudgetHeads) {
            if (String.valueOf(b.Id).equals(id)) return b;
        }
        return null;
    }

    Project project(String id) {
        for (Project p : Projects) {
            if (p.Id.equals(id)) return p;
        }
        return null;
    }

    Contract contract(String id) {
        for (Contract c : Contracts) {
            if (c.Id.equals(id)) return c;
        }
        return null;
    }

    List<Project> projectsOfHead(String budgetHeadId) {
        List<Project> out = new ArrayList<>();
        for (Project p : Projects) {
            if (String.valueOf(p.BudgetHeadId).equals(budgetHeadId)) out.add(p);
        }
        return out;
    }

    List<Contract> contractsOfProject(String projectId) {
        List<Contract> out = new ArrayList<>();
        for (Contract c : Contracts) {
            if (c.ProjectId.equals(projectId)) out.add(c);
        }
        return out;
    }

    ReportType reportType(String id) {
        for (ReportType t : ReportTypes) {
            if (t.Id.equals(id)) return t;
        }
        return null;
    }

    Item reportTypeDetail(String id) {
        for (ReportType t : ReportTypes) {
            for (Item d : t.Details) {
                if (d.Id.equals(id)) return d;
            }
        }
        return null;
    }

    /** Name of the opinion type with this id; any other text comes back as it is. */
    String opinionName(String idOrText) {
        for (Item o : OpinionTypes) {
            if (o.Id.equals(idOrText)) return o.Name;
        }
        return idOrText;
    }

    /**
     * Turns the app's "&"-joined checklist ids ("1&2&5") into the "&"-joined keys the report shows
     * ("Drainage&LabFacilities&Others"). A part that is no known id is kept as it is.
     */
    static String keysOf(List<Item> items, String ids) {
        if (ids.isEmpty()) return "";
        List<String> keys = new ArrayList<>();
        for (String part : ids.split("&")) {
            String key = part.trim();
            if (key.isEmpty()) continue;
            for (Item i : items) {
                if (i.Id.equals(key)) {
                    key = i.Key;
                    break;
                }
            }
            keys.add(key);
        }
        return String.join("&", keys);
    }

    static boolean hasCoordinates(String lat, String lng) {
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
