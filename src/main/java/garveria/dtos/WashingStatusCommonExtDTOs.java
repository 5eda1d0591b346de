/*
 * The status and message body that adding a washing status replies with.
 */
package garveria.dtos;

public class WashingStatusCommonExtDTOs {
    public static class ResponseDetails {
        public String status;
        public String message;
    }
}
