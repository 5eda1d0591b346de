/*
 * Integration tests that call the library's REST services, taken from a Guice-built Play
 * application, over HTTP against a local BackendStandIn server. One server and one application
 * serve the whole class. The URL property is set before the application is built. After the last
 * test, both are stopped, the property is removed and the config cache is cleared, so later test
 * classes load the configuration afresh. Each result comes from awaiting the returned stage, so a
 * failed call surfaces as an ExecutionException and a hung call as a timeout.
 */
package garveria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.typesafe.config.ConfigFactory;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import garveria.client.bctxGroup.BctxGroupRestService;
import garveria.client.washingStatus.WashingStatusRestService;
import garveria.dtos.BctxGroupRequestAndResponseDTOs;
import garveria.dtos.WashingStatusCommonExtDTOs;
import garveria.dtos.componentProcessMapping.ComponentProcessMappingDTOs;
import garveria.dtos.requests.WashingStatusRequestExtDTOs;
import garveria.dtos.responses.WashingStatusResponseExtDTOs;

import n_factory_config.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;

public class RestClientsTest {
    /**
     * The configuration path holding the backend's base URL; as a system property it takes
     * precedence over the application's config files.
     */
    private static final String URL_KEY = "n-factory-config-backend-service-url";
    private static BackendStandIn backend;
    private static Application app;

    /**
     * Runs once before any test; the URL has to be in place before the application is built.
     */
    @BeforeClass
    public static void start() throws Exception {
        backend = new BackendStandIn();
        pointAt(backend.url());
        app = new GuiceApplicationBuilder().build();
    }

    /**
     * Undoes start in reverse order and leaves no property or cached config behind for other
     * classes.
     */
    @AfterClass
    public static void stop() {
        play.api.Play.stop(app.asScala());
        backend.stop();
        System.clearProperty(URL_KEY);
        ConfigFactory.invalidateCaches();
    }

    /**
     * Clearing the cache makes the next ConfigFactory.load() read the new property. This is how
     * the last test repoints calls without rebuilding the shared application.
     */
    private static void pointAt(String url) {
        System.setProperty(URL_KEY, url);
        ConfigFactory.invalidateCaches();
    }

    /**
     * Waits at most 10 seconds. A stage that fails throws ExecutionException, and one that never
     * completes throws TimeoutException.
     */
    private static <T> T await(CompletionStage<T> stage) throws Exception {
        return stage.toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    /**
     * One call gives versions 12 and 13 the status WASHED. Checking 13 alone, and then both
     * together, must read that status back.
     */
    @Test
    public void washingStatusAddedForTwoIdsIsCheckedBack() throws Exception {
        WashingStatusRestService service = app.injector().instanceOf(WashingStatusRestService.class);
        WashingStatusRequestExtDTOs.WashingStatusAddRequest add = new WashingStatusRequestExtDTOs.WashingStatusAddRequest();
        add.washingStatus = "WASHED";
        assertEquals("SUCCESS", await(service.addWashingStatus("12,13", add)).status);

        WashingStatusRequestExtDTOs.WashingStatusCheckRequest check = new WashingStatusRequestExtDTOs.WashingStatusCheckRequest();
        check.versionId = "13";
        WashingStatusResponseExtDTOs.WashingStatusCheckResponse checked = await(service.checkWashingStatus(check));
        assertEquals("13", checked.versionId);
        assertEquals("WASHED", checked.washingStatus);

        WashingStatusRequestExtDTOs.WashingStatusBulkCheckRequest bulk = new WashingStatusRequestExtDTOs.WashingStatusBulkCheckRequest();
        bulk.versionIds = Arrays.asList("12", "13");
        Map<String, String> statuses = await(service.bulkCheckWashingStatus(bulk)).washingStatuses;
        assertEquals("WASHED", statuses.get("12"));
        assertEquals("WASHED", statuses.get("13"));
    }

    /**
     * An empty id list makes the backend answer HTTP 400 with a FAILED body. The service is
     * expected to decode that body rather than fail the stage.
     */
    @Test
    public void washingStatusAddedForNoIdsDecodesTheFailure() throws Exception {
        WashingStatusCommonExtDTOs.ResponseDetails reply = await(app.injector().instanceOf(WashingStatusRestService.class)
                .addWashingStatus("", new WashingStatusRequestExtDTOs.WashingStatusAddRequest()));
        assertEquals("FAILED", reply.status);
    }

    /**
     * The body route is cutting, sewing, washing, finishing, packer. Washing sits at index 2, so
     * both services must give sewing before it and finishing after it.
     */
    @Test
    public void prevAndNextProcessThroughBothInterfaces() throws Exception {
        ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO request = new ComponentProcessMappingDTOs.PrevAndNextProcessRequestDTO();
        request.componentId = "body";
        request.currentProcess = "washing";
        ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO ext = await(app.injector().instanceOf(
                garveria.client.componentProcessMapping.ComponentProcessMappingRestService.class)
                .getPrevAndNextProcessInfo(request));
        ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO cpm = await(app.injector().instanceOf(
                garveria.client.componentProcessMapping.services.ComponentProcessMappingRestService.class)
                .getPrevAndNextProcessInfo(request));
        for (ComponentProcessMappingDTOs.PrevAndNextProcessResponseDTO reply : Arrays.asList(ext, cpm)) {
            assertEquals("sewing", reply.prevProcess);
            assertEquals("finishing", reply.nextProcess);
        }
    }

    /**
     * For collar the route is cutting, sewing, finishing. From sewing, the next process is
     * finishing and the previous one is cutting.
     */
    @Test
    public void nextAndPrevProcessSeparately() throws Exception {
        garveria.client.componentProcessMapping.services.ComponentProcessMappingRestService service = app.injector()
                .instanceOf(garveria.client.componentProcessMapping.services.ComponentProcessMappingRestService.class);
        ComponentProcessMappingDTOs.NextProcessRequestDTO next = new ComponentProcessMappingDTOs.NextProcessRequestDTO();
        next.componentId = "collar";
        next.currentProcess = "sewing";
        assertEquals("finishing", await(service.getNextProcessInfo(next)).nextProcess);

        ComponentProcessMappingDTOs.PrevProcessRequestDTO prev = new ComponentProcessMappingDTOs.PrevProcessRequestDTO();
        prev.componentId = "collar";
        prev.currentProcess = "sewing";
        assertEquals("cutting", await(service.getPrevProcessInfo(prev)).prevProcess);
    }

    @Test
    public void bctxGroupKeysOfAKnownGroup() throws Exception {
        BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest request = new BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest();
        request.bctxGroupId = "style-group";
        BctxGroupRequestAndResponseDTOs.BctxGroupKeysResponse reply =
                await(app.injector().instanceOf(BctxGroupRestService.class).getBctxGroupKeysInfo(request));
        assertEquals("style-group", reply.bctxGroupId);
        // List equality also checks order, so the keys must come back as buyer, style, color.
        assertEquals(Arrays.asList("buyer", "style", "color"), reply.keys);
    }

    @Test
    public void replyThatIsNotJsonCompletesExceptionally() {
        // Every request path now falls under /missing, which the backend answers with a 404 and
        // plain text. Reading that as JSON fails, so the stage completes exceptionally.
        pointAt(backend.url() + "/missing");
        try {
            assertThrows(ExecutionException.class, () -> await(app.injector().instanceOf(BctxGroupRestService.class)
                    .getBctxGroupKeysInfo(new BctxGroupRequestAndResponseDTOs.BctxGroupKeysRequest())));
        } finally {
            // Restored in finally because the application and the property are shared, and later
            // tests must reach the real paths again.
            pointAt(backend.url());
        }
    }
}
