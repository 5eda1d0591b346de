package garveria.client.componentProcessMapping.services;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletionStage;

import garveria.dtos.componentProcessMapping.ComponentProcessMappingDTOs;

/**
 * Guice binds this interface to ComponentProcessMappingRestServiceImpl unless a module supplies
 * another binding.
 */
@ImplementedBy(ComponentProcessMappingRestServiceImpl.class)
public interface ComponentProcessMappingRestService {

    /**
     * Requests the previous and next process info from the factory config backend.
     * @param input Input details
     * @return The backend's response
     */
    CompletionStage<ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO> getPrevAndNextProcessInfo
    (ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO input);

    /**
     * Requests only the next process info; the stage completes with the backend's response.
     */
    CompletionStage<ComponentProcessMappingDTOs.NextProcessResponseDTO> getNextProcessInfo
    (ComponentProcessMappingDTOs.NextProcessRequestDTO input);

    /**
     * Requests only the previous process info; the stage completes with the backend's response.
     */
    CompletionStage<ComponentProcessMappingDTOs.PrevProcessResponseDTO> getPrevProcessInfo
    (ComponentProcessMappingDTOs.PrevProcessRequestDTO input);
}
