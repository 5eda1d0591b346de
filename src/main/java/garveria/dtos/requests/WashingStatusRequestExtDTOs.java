/*
 * Request bodies for washing statuses: the status to add, one or several version ids to check, and
 * the version id and status that an update message carries.
 */
package garveria.dtos.requests;

import java.util.List;

public class WashingStatusRequestExtDTOs {
    public static class WashingStatusAddRequest {
        public String washingStatus;
    }

    public static class WashingStatusCheckRequest {
        public String versionId;
    }

    public static class WashingStatusBulkCheckRequest {
        public List<String> versionIds;
    }

    public static class WashingStatusUpdateData {
        public String versionId;
        public String washingStatus;
    }
}
