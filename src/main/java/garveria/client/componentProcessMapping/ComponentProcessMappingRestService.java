/*
 * Declares an asynchronous client call that fetches previous and next process information for a
 * component process mapping request.
 */
package garveria.client.componentProcessMapping;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import garveria.dtos.componentProcessMapping.ComponentProcessMappingDTOs;

/**
 * Guice injects the implementation below by default.
 */
@ImplementedBy(ComponentProcessMappingRestServiceImpl.class)
public interface ComponentProcessMappingRestService {
    CompletionStage<ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO> getPrevAndNextProcessInfo(ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO dto);
}
