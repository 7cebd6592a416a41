/*
 * Pins framework behaviours that callers rely on. It covers ServiceFacade look-ups and map
 * swapping, Resource and ParamResource states, the payload cipher both ways, cache encoding and
 * the region table. It also covers listeners that change the list while being notified, plugin
 * holder caching, the repeating carousel adapter, zip and directory helpers, and list paging
 * counts. The rest cover button text colours, GPS listener re-registration and the video file
 * source's read failure. Every test runs on a plain Application, to which ApplicationWrapper is
 * attached first.
 */
package com.netease.cloudmusic.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.framework.meta.DefaultPageValue;
import com.netease.cloudmusic.common.framework.meta.ListModel;
import com.netease.cloudmusic.common.framework.meta.PageValue2;
import com.netease.cloudmusic.common.framework.processor.CommonListProccessor;
import com.netease.cloudmusic.common.framework2.datasource.ParamResource;
import com.netease.cloudmusic.core.CloudMusicReceiver;
import com.netease.cloudmusic.core.globalevent.DateChangeListener;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.service.api.IStatisticService;
import com.netease.cloudmusic.structure.plugin.CachedPluginStragtegy;
import com.netease.cloudmusic.structure.plugin.IPlugin;
import com.netease.cloudmusic.ui.AutoScrollRecyclerView;
import com.netease.cloudmusic.ui.button.CustomButton;
import com.netease.cloudmusic.utils.CloudMusicGPSManager;
import com.netease.cloudmusic.utils.FileUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.ProvinceCityUtils;
import com.netease.cloudmusic.video.datasource.FileVideoDataSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The rules the shared framework's users rest on: service look-ups, result states, the payload
 * cipher the backend speaks and the region table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void attachWrapper() {
        // Before each test the wrapper gets the test application as its base context, so code that
        // goes through the wrapper has a context.
        ApplicationWrapper.getInstance().attachBaseContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void servicesAreFoundByClassAndByNameAndFollowASharedMap() {
        Runnable impl = () -> { };
        // A service stored by class is found by that class as the very same instance.
        ServiceFacade.put(Runnable.class, impl);
        assertSame(impl, ServiceFacade.get(Runnable.class));

        IStatisticService statistic = (action, kv) -> { };
        ServiceFacade.put("statistic", statistic);
        // Look-ups by name also take the expected type.
        assertSame(statistic, ServiceFacade.get("statistic", IStatisticService.class));

        // A plugin is handed the host's map and from then on sees exactly its services.
        Map<String, Object> hostMap = new HashMap<>();
        hostMap.put("playlive", "host service");
        // After setServiceMap the facade reads only the given map, so the Runnable put earlier is
        // no longer found.
        ServiceFacade.setServiceMap(hostMap);
        assertEquals("host service", ServiceFacade.get("playlive"));
        assertNull(ServiceFacade.get(Runnable.class));
        // Resets the map to an empty one, so later tests don't see the host entry.
        ServiceFacade.setServiceMap(new HashMap<>());
    }

    @Test
    public void resultsTellTheirStateAndCarryTheirRequest() {
        // The second argument is the request parameter, kept on the result and returned by
        // getRParam.
        Resource<String> ok = Resource.success("rows", "query");
        assertTrue(ok.isSuccess());
        assertEquals("query", ok.getRParam());
        assertEquals(Status.EMPTY, Resource.<String>empty().getStatus());

        IllegalStateException cause = new IllegalStateException();
        // The error keeps both the numeric code and the exception itself.
        Resource<String> failed = Resource.error(cause, null, 404, "gone");
        assertTrue(failed.isError());
        assertEquals(404, failed.getCode());
        assertSame(cause, failed.getError());

        // For ParamResource the param comes first and the throwable follows the data.
        ParamResource<Long, String> paramFailed = ParamResource.error(7L, null, cause, 500, "busy");
        assertTrue(paramFailed.isError());
        assertEquals(Long.valueOf(7L), paramFailed.getParam());
        assertEquals("busy", paramFailed.getMessage());
        assertTrue(ParamResource.<Long, String>loading(7L).isLoading());
    }

    @Test
    public void payloadCipherMatchesWhatTheBackendSendsAndReads() throws Exception {
        // The cipher is built from the shared payload key's UTF-8 bytes, with ECB mode and PKCS5
        // padding.
        SecretKeySpec key = new SecretKeySpec(NeteaseMusicUtils.PAYLOAD_KEY.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        // A request: the backend decrypts the hex and finds path, JSON and their digest.
        String hex = NeteaseMusicUtils.serialdata("/api/user/info", "{\"id\":1}");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // serialdata returns hex text, so hexToBytes undoes that before decrypting.
        String plain = new String(cipher.doFinal(NeteaseMusicUtils.hexToBytes(hex)), StandardCharsets.UTF_8);
        String sep = NeteaseMusicUtils.PAYLOAD_SEPARATOR;
        // The plaintext is path, separator, JSON, separator, then the MD5 of path and JSON joined
        // without a separator.
        assertEquals("/api/user/info" + sep + "{\"id\":1}" + sep + NeteaseMusicUtils.MD5("/api/user/info{\"id\":1}"), plain);

        // A response: the raw encrypted body is decrypted in place.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] body = cipher.doFinal("{\"code\":200}".getBytes(StandardCharsets.UTF_8));
        // deserialdata decrypts the array in place and returns the plaintext length, so only that
        // many leading bytes are read.
        int length = NeteaseMusicUtils.deserialdata(body);
        assertEquals("{\"code\":200}", new String(body, 0, length, StandardCharsets.UTF_8));

        // Bytes that are not ciphertext (here 12 plain bytes, not a whole block) give -1 rather
        // than an exception.
        assertEquals(-1, NeteaseMusicUtils.deserialdata("{\"code\":200}".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void cacheObfuscationRoundTrips() {
        byte[] data = "lottie".getBytes(StandardCharsets.UTF_8);
        byte[] stored = NeteaseMusicUtils.encodeMusicCache(data, data.length);
        // Decoding reverses the encoding on the stored array with the same length.
        NeteaseMusicUtils.decodeMusicCache(stored, data.length);
        assertArrayEquals(data, stored);
    }

    @Test
    public void regionsAreNamedFromTheBundledTable() {
        ProvinceCityUtils regions = ProvinceCityUtils.getInstance(RuntimeEnvironment.getApplication());
        // Provinces are looked up by their code, and cities by province code plus city code.
        assertEquals("浙江", regions.getProvinceName(330000));
        assertEquals("杭州", regions.getCityName(330000, 330100));
        // Municipalities are one group whose members stand for province and city at once.
        assertEquals("北京", regions.getProvinceName(110000));
        // A municipality's city lookup yields an empty string, not null.
        assertEquals("", regions.getCityName(110000, 110100));
    }

    @Test
    public void aDateListenerMayLeaveWhileTheDateChangeIsAnnounced() {
        CloudMusicReceiver receiver = CloudMusicReceiver.getInstance();
        List<String> heard = new ArrayList<>();
        DateChangeListener leaving = new DateChangeListener() {
            @Override
            public void onDateChange() {
                heard.add("leaving");
                // Removing itself during the broadcast must not stop the next listener from
                // hearing the same event.
                receiver.removeDateListener(this);
            }
        };
        DateChangeListener staying = () -> heard.add("staying");
        receiver.addDateListener(leaving);
        receiver.addDateListener(staying);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_DATE_CHANGED));
        // Removes the remaining listener, so the singleton receiver keeps nothing from this test.
        receiver.removeDateListener(staying);
        // Both listeners heard the one broadcast, in the order they were added.
        assertEquals(Arrays.asList("leaving", "staying"), heard);
    }

    @Test
    public void cachedPluginStrategyMakesOneHolderPerTypeAndReusesIt() {
        List<Integer> made = new ArrayList<>();
        CachedPluginStragtegy<String, IPlugin<String>> strategy = new CachedPluginStragtegy<String, IPlugin<String>>() {
            @Override
            protected IPlugin<String> createViewHolder(int holderType) {
                // Records each holder type built, so creations can be counted.
                made.add(holderType);
                return new IPlugin<String>() {
                    @Override
                    public void plugin(String info) {
                    }

                    @Override
                    public void plugout(String info) {
                    }
                };
            }

            @Override
            protected String obtainInfo(int status) {
                return "status " + status;
            }
        };
        strategy.updateStatus(1);
        strategy.updateStatus(2);
        // Returning to status 1 reuses the holder made the first time: three updates, two
        // creations.
        strategy.updateStatus(1);
        assertEquals(2, made.size());
    }

    @Test
    public void carouselPassesViewTypesThroughAndCanBeCleared() {
        AutoScrollRecyclerView carousel = new AutoScrollRecyclerView(RuntimeEnvironment.getApplication());
        carousel.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                // The two items get distinct types, so the test can tell which one a repeated
                // position maps to.
                return position == 0 ? 7 : 8;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // The carousel repeats the two items, so position 3 is the second item.
        assertEquals(8, carousel.getAdapter().getItemViewType(3));
        carousel.setAdapter(null);
        // A null adapter is accepted, leaving the carousel with none.
        assertNull(carousel.getAdapter());
    }

    @Test
    public void filesKeepTheirFolderAndTheirExtension() throws Exception {
        File logs = tmp.newFolder("logs");
        for (String part : new String[]{"day1", "day2"}) {
            File dir = new File(logs, part);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "a.txt"))) {
                out.write(part.getBytes(StandardCharsets.UTF_8));
            }
        }
        File zip = new File(tmp.getRoot(), "logs.zip");
        // Each entry keeps the zipped folder's own name as its first path segment.
        FileUtils.zipFiles(logs, zip.getPath());
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        // Sorted, because the order of entries is not part of the rule.
        Collections.sort(names);
        assertEquals(Arrays.asList("logs/day1/a.txt", "logs/day2/a.txt"), names);

        // A plain file standing where a directory is wanted gives way to the directory.
        File cache = tmp.newFile("cache");
        // With true, an existing plain file at the path is replaced by a directory.
        FileUtils.ensureDirectoryExist(cache, true);
        assertTrue(cache.isDirectory());

        // A dot in the folder name does not count; a file name without a dot has an empty
        // extension.
        assertEquals("", FileUtils.getFileExtension(new File(tmp.newFolder("com.app"), "README")));

        // An entry whose file can't be made (a plain file stands where its folder goes) fails the unzip.
        File blocked = tmp.newFolder("blocked");
        // A plain file named logs takes the place the zip's top folder needs.
        assertTrue(new File(blocked, "logs").createNewFile());
        // unZipFile reports the failure as false instead of throwing.
        assertFalse(FileUtils.unZipFile(blocked, zip.getPath()));
    }

    /** A list processor that hands its page value to the test. */
    private static class PagedLoad extends CommonListProccessor<Void, List<String>> {
        /**
         * Returned from generatePageValue, so the test can read what the processor counted.
         */
        final DefaultPageValue page = new DefaultPageValue();

        @SuppressWarnings("unchecked")
        @Override
        protected <T extends PageValue2> T generatePageValue() {
            return (T) page;
        }

        @Override
        protected List<String> fetchDataFromNetwork(String url, Map<String, String> param, PageValue2 pageValue) {
            // Never reached here, because load calls valid directly without any network fetch.
            return null;
        }

        @Override
        protected String provideUrl(Void param) {
            return "";
        }

        boolean load(List<String> page) {
            // valid is where the processor counts a page into the page value.
            return valid(page);
        }
    }

    @Test
    public void listModelsWithoutItemsIterateEmptyAndEachLoadedPageCountsOnce() {
        ListModel<String> model = new ListModel<String>() { };
        for (String item : model) {
            // Fails the test if the empty model ever yields an item.
            throw new AssertionError(item);
        }
        assertFalse(model.listIterator().hasNext());

        PagedLoad load = new PagedLoad();
        assertTrue(load.load(Arrays.asList("a", "b", "c")));
        // Three items are counted once: loaded becomes 3, and the next request's offset is "3".
        assertEquals(3, load.page.getLoaded());
        assertEquals("3", load.page.toPageRequestParam().get("offset"));
    }

    @Test
    public void aButtonWithOneCustomStateKeepsItsTextInTheOthers() {
        CustomButton button = new CustomButton(RuntimeEnvironment.getApplication(), null);
        // Black is set before setStates, so it is the colour the non-custom states should keep.
        button.setTextColor(Color.BLACK);
        // only the normal state is custom (no custom colors given: it falls back as well)
        button.setStates(0, 0xff, 0);
        ColorStateList colors = button.getTextColors();
        // Both the disabled state and the enabled-pressed state still resolve to black.
        assertEquals(Color.BLACK, colors.getColorForState(new int[]{-android.R.attr.state_enabled}, 0));
        assertEquals(Color.BLACK, colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, 0));
    }

    @Test
    public void aGpsListenerThatRegistersAgainFromItsCallbackHearsTheNextChange() {
        final CloudMusicGPSManager gps = CloudMusicGPSManager.getInstance();
        final int[] heard = {0};
        CloudMusicGPSManager.GpsStateChangeListener listener = new CloudMusicGPSManager.GpsStateChangeListener() {
            @Override
            public void onGpsStateChange(boolean hasOpenGPS) {
                heard[0]++;
                // Registers again from inside the callback; the next change must still reach it
                // exactly once, giving a total of 2.
                gps.registerGpsStateChangeListener(this);
            }
        };
        gps.registerGpsStateChangeListener(listener);
        Uri providers = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        for (int i = 0; i < 2; i++) {
            // Each notifyChange on the location providers setting simulates one GPS change; idling
            // the main looper delivers it before the next.
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(providers, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, heard[0]);
        // Removes the listener, so the singleton manager doesn't keep it for other tests.
        gps.unRegisterLocationListener(listener);
    }

    @Test
    public void aMissingVideoFileReadsAsAFailureNotAsTheEnd() throws Exception {
        FileVideoDataSource source = FileVideoDataSource.newInstance(new File(tmp.getRoot(), "gone.mp4").getPath(), 0);
        // A file that doesn't exist makes readAt return -2, a failure value rather than an
        // end-of-data result.
        assertEquals(-2, source.readAt(0, new byte[16], 0, 16));
    }
}
