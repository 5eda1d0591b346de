/*
 * Drives the library's REST services, its washing-status listener and DepartmentUtil once each,
 * printing what comes back. The backend URL is set as a system property and Typesafe Config's
 * cache is cleared before the Play application is built, so that ConfigFactory.load() from then on
 * sees the local BackendStandIn server. Each service is taken from the application's injector, and
 * each reply is awaited and printed as JSON. A listener is then built, so it is in place before a
 * message is published on its topic.
 */
package example;

import com.google.inject.Inject;
import com.typesafe.config.ConfigFactory;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import garveria.client.bctxGroup.BctxGroupRestService;
import garveria.client.componentProcessMapping.utils.DepartmentUtil;
import garveria.client.washingStatus.AbstractWashingStatusListener;
import garveria.client.washingStatus.WashingStatusRestService;
import garveria.dtos.BctxGroupRequestAndResponseDTOs;
import garveria.dtos.componentProcessMapping.ComponentProcessMappingDTOs;
import garveria.dtos.requests.WashingStatusRequestExtDTOs;

import n_factory_config.BackendStandIn;

import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import play.Application;
import play.inject.Injector;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.F;
import play.libs.Json;

/**
 * The host application's part: builds a Play application, takes the library's services from its
 * injector and calls each of them against the stand-in backend.
 */
public class Example {

    /** The application's own listener: prints each washing status update and answers success. */
    public static class PrintingWashingStatusListener extends AbstractWashingStatusListener {
        @Inject
        public PrintingWashingStatusListener(MessageConsumerFactory messageConsumerFactory) {
            super(messageConsumerFactory);
        }

        /**
         * Receives each update already parsed into WashingStatusUpdateData. The returned stage
         * reports the outcome: Right means the message was handled, and Left means it failed.
         */
        @Override
        protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onWashingStatusUpdate(
                WashingStatusRequestExtDTOs.WashingStatusUpdateData update) {
            System.out.println("update received: " + Json.toJson(update));
            // Answers with an already completed stage, because printing needs no waiting.
            return CompletableFuture.completedFuture(F.Either.Right(new MessageProcessingSuccessful()));
        }
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn backend = new BackendStandIn();
        // This must happen before the application is built: a system property overrides the same
        // path in the loaded configuration.
        System.setProperty("n-factory-config-backend-service-url", backend.url());
        // ConfigFactory.load() caches its result, so without clearing it a config loaded earlier
        // would keep the old URL.
        ConfigFactory.invalidateCaches();
        Application app = new GuiceApplicationBuilder().build();
        try {
            Injector injector = app.injector();

            WashingStatusRestService washingStatus = injector.instanceOf(WashingStatusRestService.class);
            WashingStatusRequestExtDTOs.WashingStatusAddRequest add = new WashingStatusRequestExtDTOs.WashingStatusAddRequest();
            add.washingStatus = "WASHED";
            // Both version ids go in one comma-separated string, so versions 12 and 13 each get
            // the status WASHED.
            print("addWashingStatus", washingStatus.addWashingStatus("12,13", add));
            WashingStatusRequestExtDTOs.WashingStatusCheckRequest check = new WashingStatusRequestExtDTOs.WashingStatusCheckRequest();
            check.versionId = "12";
            // This is asked after the add, so version 12 comes back as WASHED.
            print("checkWashingStatus", washingStatus.checkWashingStatus(check));
            WashingStatusRequestExtDTOs.WashingStatusBulkCheckRequest bulk = new WashingStatusRequestExtDTOs.WashingStatusBulkCheckRequest();
            bulk.versionIds = Arrays.asList("12", "13", "14");
            // Version 14 was never added, so its entry in the printed map is null.
            print("bulkCheckWashingStatus", washingStatus.bulkCheckWashingStatus(bulk));

            ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO prevAndNext = new ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO();
            prevAndNext.componentId = "body";
            prevAndNext.currentProcess = "washing";
            // Two services share this simple name in different packages, and this one is printed
            // as ext. Both get the same request, for body at washing, and each prints sewing as
            // the previous process and finishing as the next.
            print("getPrevAndNextProcessInfo (ext)", injector.instanceOf(
                    garveria.client.componentProcessMapping.ComponentProcessMappingRestService.class)
                    .getPrevAndNextProcessInfo(prevAndNext));
            garveria.client.componentProcessMapping.services.ComponentProcessMappingRestService cpm = injector.instanceOf(
                    garveria.client.componentProcessMapping.services.ComponentProcessMappingRestService.class);
            print("getPrevAndNextProcessInfo", cpm.getPrevAndNextProcessInfo(prevAndNext));
            ComponentProcessMappingDTOs.NextProcessRequestDTO next = new ComponentProcessMappingDTOs.NextProcessRequestDTO();
            next.componentId = "collar";
            next.currentProcess = "sewing";
            // The collar route runs cutting, sewing, finishing. From sewing, the next process is
            // finishing, and the previous one, asked below, is cutting.
            print("getNextProcessInfo", cpm.getNextProcessInfo(next));
            ComponentProcessMappingDTOs.PrevProcessRequestDTO prev = new ComponentProcessMappingDTOs.PrevProcessRequestDTO();
            prev.componentId = "collar";
            prev.currentProcess = "sewing";
            print("getPrevProcessInfo", cpm.getPrevProcessInfo(prev));

            BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest keys = new BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest();
            keys.bctxGroupId = "style-group";
            // The backend knows style-group and answers with the keys buyer, style and color.
            print("getBctxGroupKeysInfo", injector.instanceOf(BctxGroupRestService.class).getBctxGroupKeysInfo(keys));

            // The listener is built but not kept; it only has to exist for the topic before the
            // message below is published.
            injector.instanceOf(PrintingWashingStatusListener.class);
            // Publishes the same JSON shape the listener parses; the printed value is the
            // listener's Either result.
            System.out.println("publish: " + injector.instanceOf(MessageConsumerFactory.class).publish(
                    "process-mapping-update", "{\"versionId\":\"12\",\"washingStatus\":\"WASHED\"}"));

            // Subject matching ignores case, so Line-Washing-01 gives washing.
            System.out.println("getDptAsStringFromSub(\"Line-Washing-01\"): "
                    + DepartmentUtil.getDptAsStringFromSub("Line-Washing-01"));
        } finally {
            // This runs even when a call above throws, so neither the application nor the server's
            // port outlives main.
            play.api.Play.stop(app.asScala());
            backend.stop();
        }
    }

    /**
     * Blocks for at most 10 seconds. A timeout or a failed reply throws out of main, after the
     * finally block has stopped both the application and the server.
     */
    private static void print(String call, CompletionStage<?> reply) throws Exception {
        System.out.println(call + ": " + Json.toJson(reply.toCompletableFuture().get(10, TimeUnit.SECONDS)));
    }
}
