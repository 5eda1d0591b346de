/*
 * Sends a request DTO as JSON to a configured backend over Play's WS client and converts the JSON
 * reply into a response DTO, returning a stage that completes later.
 */
package garveria.client.componentProcessMapping;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import garveria.dtos.componentProcessMapping.ComponentProcessMappingDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

@Singleton
public class ComponentProcessMappingRestServiceImpl implements ComponentProcessMappingRestService {

    private final WSClient wsClient;
    /**
     * Appended directly to the base URL, with no separator added between them.
     */
    private static final String GET_PREV_AND_NEXT_PROCESS_INFO = "/ext/api/v1/CPM/getPrevAndNextProcessInfo";

    @Inject
    public ComponentProcessMappingRestServiceImpl(WSClient wsClient) {
        this.wsClient = wsClient;
    }

    private String serviceUrl() {
        // Read on every call rather than cached at construction.
        return Configurations.getString("n-factory-config-backend-service-url");
    }

    @Override
    public CompletionStage<ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO> getPrevAndNextProcessInfo(
            ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO dto) {

        return wsClient.url(serviceUrl() + GET_PREV_AND_NEXT_PROCESS_INFO)
            .post(Json.toJson(dto))
            .thenApply(response -> new ObjectMapper()
                .convertValue(response.asJson(), ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO.class)
            );
    }
}
