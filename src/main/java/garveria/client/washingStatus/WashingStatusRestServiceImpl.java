/*
 * Calls the factory config backend's washing status endpoints over HTTP. Each method joins the
 * configured base URL to a fixed endpoint path, POSTs its request DTO as a JSON body through the
 * injected WSClient, and converts the reply's parsed JSON into the response DTO when it arrives.
 * Only the add call puts extra data in the path.
 */
package garveria.client.washingStatus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import garveria.dtos.WashingStatusCommonExtDTOs;
import garveria.dtos.requests.WashingStatusRequestExtDTOs;
import garveria.dtos.responses.WashingStatusResponseExtDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

@Singleton
public class WashingStatusRestServiceImpl implements WashingStatusRestService {
    private final WSClient wsClient;

    private static final String ADD_WASHING_STATUS = "/api/v1/addWashingStatus/";
    private static final String CHECK_WASHING_STATUS = "/api/v1/checkWashingStatus";
    private static final String BULK_CHECK_WASHING_STATUS = "/api/v1/bulkCheckWashingStatus";

    @Inject
    public WashingStatusRestServiceImpl(WSClient wsClient) {
        this.wsClient = wsClient;
    }

    /**
     * This is read from configuration on each call, not cached.
     */
    private String serviceUrl() {
        return Configurations.getString("n-factory-config-backend-service-url");
    }


    @Override
    public CompletionStage<WashingStatusCommonExtDTOs.ResponseDetails> addWashingStatus(String commaSeparatedVersionIds,
                                                       WashingStatusRequestExtDTOs.WashingStatusAddRequest washingStatusAddRequest) {
        // The IDs are appended as given after the trailing slash, e.g. "12,15" gives
        // .../api/v1/addWashingStatus/12,15, and an empty string leaves the path ending in a
        // slash.
        return wsClient.url(serviceUrl() + ADD_WASHING_STATUS + commaSeparatedVersionIds)
                .post(Json.toJson(washingStatusAddRequest))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(),
                        WashingStatusCommonExtDTOs.ResponseDetails.class));
    }

    @Override
    public CompletionStage<WashingStatusResponseExtDTOs.WashingStatusCheckResponse> checkWashingStatus(
            WashingStatusRequestExtDTOs.WashingStatusCheckRequest washingStatusCheckRequest) {
        return wsClient.url(serviceUrl() + CHECK_WASHING_STATUS)
                .post(Json.toJson(washingStatusCheckRequest))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(),
                        WashingStatusResponseExtDTOs.WashingStatusCheckResponse.class));
    }

    @Override
    public CompletionStage<WashingStatusResponseExtDTOs.WashingStatusBulkCheckResponse> bulkCheckWashingStatus(
            WashingStatusRequestExtDTOs.WashingStatusBulkCheckRequest washingStatusBulkCheckRequest) {
        return wsClient.url(serviceUrl() + BULK_CHECK_WASHING_STATUS)
                .post(Json.toJson(washingStatusBulkCheckRequest))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(),
                        WashingStatusResponseExtDTOs.WashingStatusBulkCheckResponse.class));
    }

}
