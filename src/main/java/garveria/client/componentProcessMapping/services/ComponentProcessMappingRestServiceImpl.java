/*
 * Sends component process mapping queries to the factory config backend over HTTP and turns its
 * JSON replies into DTOs. Each of the three methods follows the same path. It reads the base URL,
 * appends a fixed endpoint path, POSTs the request DTO serialized as JSON through the injected
 * WSClient, and maps the parsed reply body onto the matching response DTO once it arrives. Results
 * come back as stages, so the caller never waits on the network.
 */
package garveria.client.componentProcessMapping.services;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import garveria.dtos.componentProcessMapping.ComponentProcessMappingDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

/**
 * Guice keeps one instance, and it holds no mutable state, so concurrent calls share only the
 * injected client.
 */
@Singleton
public class ComponentProcessMappingRestServiceImpl implements ComponentProcessMappingRestService {
    private final WSClient wsClient;

    private static final String GET_PREV_AND_NEXT_PROCESS_INFO = "/api/v1/cpm/getPrevAndNextProcessInfo";
    private static final String GET_NEXT_PROCESS_INFO = "/api/v1/cpm/getNextProcessInfo";
    private static final String GET_PREV_PROCESS_INFO = "/api/v1/cpm/getPrevProcessInfo";

    @Inject
    public ComponentProcessMappingRestServiceImpl(WSClient wsClient) {
        this.wsClient = wsClient;
    }

    /**
     * This is read on every call rather than cached, so the base URL is whatever the configuration
     * holds at call time; the endpoint paths start with a slash, so a base ending in one yields a
     * double slash.
     */
    private String serviceUrl() {
        return Configurations.getString("n-factory-config-backend-service-url");
    }


    @Override
    public CompletionStage<ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO> getPrevAndNextProcessInfo
            (ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO input) {
        return wsClient.url(serviceUrl() + GET_PREV_AND_NEXT_PROCESS_INFO)
                .post(Json.toJson(input))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(),
                        new TypeReference<ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO>() { }));
    }

    @Override
    public CompletionStage<ComponentProcessMappingDTOs.NextProcessResponseDTO> getNextProcessInfo
            (ComponentProcessMappingDTOs.NextProcessRequestDTO input) {
        return wsClient.url(serviceUrl() + GET_NEXT_PROCESS_INFO)
                .post(Json.toJson(input))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(),
                        new TypeReference<ComponentProcessMappingDTOs.NextProcessResponseDTO>() { }));
    }

    @Override
    public CompletionStage<ComponentProcessMappingDTOs.PrevProcessResponseDTO> getPrevProcessInfo
            (ComponentProcessMappingDTOs.PrevProcessRequestDTO input) {
        return wsClient.url(serviceUrl() + GET_PREV_PROCESS_INFO)
                .post(Json.toJson(input))
                .thenApply(response -> new ObjectMapper().convertValue(response.asJson(),
                        new TypeReference<ComponentProcessMappingDTOs.PrevProcessResponseDTO>() { }));
    }

}
