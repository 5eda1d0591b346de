/*
 * Replies to washing-status checks: one version's status, or a map from each asked version id to
 * its status.
 */
package garveria.dtos.responses;

import java.util.Map;

public class WashingStatusResponseExtDTOs {
    public static class WashingStatusCheckResponse {
        public String versionId;
        public String washingStatus;
    }

    public static class WashingStatusBulkCheckResponse {
        public Map<String, String> washingStatuses;
    }
}
