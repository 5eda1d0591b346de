/*
 * Declares the asynchronous washing status calls to the backend: adding a status, checking one,
 * and checking many at once; Guice uses WashingStatusRestServiceImpl unless another binding is
 * given.
 */
package garveria.client.washingStatus;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import garveria.dtos.WashingStatusCommonExtDTOs;
import garveria.dtos.requests.WashingStatusRequestExtDTOs;
import garveria.dtos.responses.WashingStatusResponseExtDTOs;

@ImplementedBy(WashingStatusRestServiceImpl.class)
public interface WashingStatusRestService {

    /**
     * The version IDs arrive as one already comma-joined string and are placed in the request
     * path, not the body.
     */
    CompletionStage<WashingStatusCommonExtDTOs.ResponseDetails> addWashingStatus(String commaSeparatedVersionIds,
                                                    WashingStatusRequestExtDTOs.WashingStatusAddRequest washingStatusAddRequest);

    CompletionStage<WashingStatusResponseExtDTOs.WashingStatusCheckResponse> checkWashingStatus(
            WashingStatusRequestExtDTOs.WashingStatusCheckRequest washingStatusCheckRequest);

    CompletionStage<WashingStatusResponseExtDTOs.WashingStatusBulkCheckResponse> bulkCheckWashingStatus(
            WashingStatusRequestExtDTOs.WashingStatusBulkCheckRequest washingStatusBulkCheckRequest);
}
