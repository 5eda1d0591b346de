/*
 * Request and reply bodies for asking which process comes before or after a component's current
 * one. The three requests hold the same two fields, and each reply holds only the neighbour, or
 * both neighbours, that its call asks for.
 */
package garveria.dtos.componentProcessMapping;

public class ComponentProcessMappingDTOs {
    public static class PrevAndNextProcessRequestDTO {
        public String componentId;
        public String currentProcess;
    }

    public static class NextProcessRequestDTO {
        public String componentId;
        public String currentProcess;
    }

    public static class PrevProcessRequestDTO {
        public String componentId;
        public String currentProcess;
    }

    public static class PrevAndNextProcessResponseDTO {
        public String prevProcess;
        public String nextProcess;
    }

    public static class NextProcessResponseDTO {
        public String nextProcess;
    }

    public static class PrevProcessResponseDTO {
        public String prevProcess;
    }
}
