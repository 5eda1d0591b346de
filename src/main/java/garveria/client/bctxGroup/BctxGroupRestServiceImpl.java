/*
 * Fetches group key information by POSTing the request as JSON to a configured backend and mapping
 * the JSON reply into the response DTO. The whole exchange runs asynchronously through Play's
 * WSClient.
 */
package garveria.client.bctxGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletionStage;

import garveria.dtos.BctxGroupRequestAndResponseDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

/**
 * Only one instance is created, and it keeps no per-request state beyond the injected client.
 */
@Singleton
public class BctxGroupRestServiceImpl implements BctxGroupRestService {
  private final WSClient wsClient;

  private static final String GET_BCTX_GROUP_KEYS_INFO = "/api/v1/getBctxGroupKeysInfo";

  @Inject
  public BctxGroupRestServiceImpl(WSClient wsClient) {
    this.wsClient = wsClient;
  }

  private String serviceUrl() {
    // The base URL is looked up on each request rather than stored at construction.
    return Configurations.getString("n-factory-config-backend-service-url");
  }

  @Override
  public CompletionStage<BctxGroupRequestAndResponseDTOs.BctxGroupKeysResponse> getBctxGroupKeysInfo(
      BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest bctxGroupKeysRequest) {
    // Malformed JSON or a body that does not fit the DTO fails the returned stage rather than
    // throwing here.
    return wsClient
        .url(serviceUrl() + GET_BCTX_GROUP_KEYS_INFO)
        .post(Json.toJson(bctxGroupKeysRequest))
        .thenApply(
            response ->
                new ObjectMapper()
                    .convertValue(
                        response.asJson(),
                        BctxGroupRequestAndResponseDTOs.BctxGroupKeysResponse.class));
  }
}
