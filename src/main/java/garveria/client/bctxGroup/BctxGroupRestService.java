/*
 * Declares an asynchronous lookup of group key information. Guice binds it to the HTTP-backed
 * implementation when no other binding is given.
 */
package garveria.client.bctxGroup;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import garveria.dtos.BctxGroupRequestAndResponseDTOs;

@ImplementedBy(BctxGroupRestServiceImpl.class)
public interface BctxGroupRestService {
  CompletionStage<BctxGroupRequestAndResponseDTOs.BctxGroupKeysResponse> getBctxGroupKeysInfo(
      BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest bctxGroupKeysRequest);
}
