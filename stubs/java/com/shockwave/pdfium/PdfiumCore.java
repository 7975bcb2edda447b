// Stand-in for the native layer of pdfium-android (served, but its JNI libraries cannot load on this host): only the
// members the served PDF viewer calls. The page count and the page sizes are read from the PDF bytes for real (the page
// tree, its CropBox or MediaBox and Rotate, inherited or not, also from compressed object streams); pages render blank,
// and there are no links, bookmarks or metadata. Compiled with the app, it comes before the served class on the class path.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern CATALOG = Pattern.compile("/Type\\s*/Catalog\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm\\b");
    private static final Pattern PAGE_TREE_ROOT = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern FIRST = Pattern.compile("/First\\s+(\\d+)");
    private static final Pattern COUNT = Pattern.compile("/N\\s+(\\d+)");
    private static final Pattern NUMBER_PAIR = Pattern.compile("(\\d+)\\s+(\\d+)");
    private static final Pattern[] BOXES = {
            Pattern.compile("/CropBox\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)"),
            Pattern.compile("/MediaBox\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)")};
    private static final Pattern ROTATE = Pattern.compile("/Rotate\\s+(-?\\d+)");
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)");
    /** US Letter, for a page that names no size at all. */
    private static final float[] DEFAULT_PAGE = {612, 792};

    private final int dpi;
    /** Width and height in points of each page, by document. */
    private final Map<PdfDocument, List<float[]>> documents = Collections.synchronizedMap(new WeakHashMap<>());

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file now; the descriptor is closed with the document. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        channel.position(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
        while (channel.read(buffer) > 0) {
            bytes.write(buffer.array(), 0, buffer.position());
            buffer.clear();
        }
        PdfDocument document = newDocument(bytes.toByteArray(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        List<float[]> pages = readPageSizes(new String(data, StandardCharsets.ISO_8859_1));
        PdfDocument document = new PdfDocument();
        documents.put(document, pages);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return pages(doc).size();
    }

    /** Pages need no opening here: the handle is the page index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** The page size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] page = pages(doc).get(index);
        return new Size(Math.round(page[0] * dpi / 72f), Math.round(page[1] * dpi / 72f));
    }

    /** Draws the page blank. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        documents.remove(doc);
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
                // Nothing more to release.
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin bottom left) onto the page drawn at start with size. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] page = pages(doc).get(pageIndex);
        float scaleX = sizeX / page[0];
        float scaleY = sizeY / page[1];
        return new RectF(startX + coords.left * scaleX, startY + (page[1] - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (page[1] - coords.bottom) * scaleY);
    }

    private List<float[]> pages(PdfDocument doc) {
        List<float[]> pages = documents.get(doc);
        if (pages == null) throw new IllegalStateException("Document is closed");
        return pages;
    }

    private static List<float[]> readPageSizes(String pdf) throws IOException {
        if (!pdf.substring(0, Math.min(pdf.length(), 1024)).contains("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        Map<Integer, String> objects = readObjects(pdf);
        List<float[]> pages = new ArrayList<>();
        for (String object : objects.values()) {
            if (CATALOG.matcher(object).find()) {
                Matcher root = PAGE_TREE_ROOT.matcher(object);
                if (root.find()) addPages(objects, Integer.parseInt(root.group(1)), null, 0, pages, new HashSet<>());
                break;
            }
        }
        if (pages.isEmpty()) {
            // No page tree to follow: every page object, in object number order.
            for (String object : new TreeMap<>(objects).values()) {
                if (isPage(object)) addPage(objects, object, null, 0, pages);
            }
        }
        if (pages.isEmpty()) throw new IOException("File not in PDF format or corrupted.");
        return pages;
    }

    /** Every object's dictionary by number: the plain ones, then those packed in object streams. */
    private static Map<Integer, String> readObjects(String pdf) {
        Map<Integer, String> objects = new HashMap<>();
        List<String> objectStreams = new ArrayList<>();
        Matcher matcher = OBJECT.matcher(pdf);
        while (matcher.find()) {
            int end = pdf.indexOf("endobj", matcher.end());
            if (end < 0) end = pdf.length();
            String body = pdf.substring(matcher.end(), end);
            if (OBJECT_STREAM.matcher(body).find()) objectStreams.add(body);
            int stream = body.indexOf("stream");
            // A later object of the same number, from an incremental update, replaces the earlier one.
            objects.put(Integer.parseInt(matcher.group(1)), stream < 0 ? body : body.substring(0, stream));
        }
        for (String body : objectStreams) {
            String data = streamData(body);
            if (data == null) continue;
            Matcher first = FIRST.matcher(body);
            Matcher count = COUNT.matcher(body);
            if (!first.find() || !count.find()) continue;
            int offset = Integer.parseInt(first.group(1));
            int n = Integer.parseInt(count.group(1));
            Matcher header = NUMBER_PAIR.matcher(data.substring(0, Math.min(offset, data.length())));
            List<int[]> entries = new ArrayList<>();
            for (int i = 0; i < n && header.find(); i++) {
                entries.add(new int[]{Integer.parseInt(header.group(1)), offset + Integer.parseInt(header.group(2))});
            }
            for (int i = 0; i < entries.size(); i++) {
                int start = Math.min(entries.get(i)[1], data.length());
                int end = i + 1 < entries.size() ? Math.min(entries.get(i + 1)[1], data.length()) : data.length();
                if (start <= end) objects.putIfAbsent(entries.get(i)[0], data.substring(start, end));
            }
        }
        return objects;
    }

    /** The stream's bytes, inflated when it is Flate encoded; null when it uses another filter or is damaged. */
    private static String streamData(String body) {
        int stream = body.indexOf("stream");
        int end = body.lastIndexOf("endstream");
        if (stream < 0 || end < stream) return null;
        int start = stream + "stream".length();
        if (start < end && body.charAt(start) == '\r') start++;
        if (start < end && body.charAt(start) == '\n') start++;
        byte[] raw = body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        String dictionary = body.substring(0, stream);
        if (!dictionary.contains("/Filter")) return new String(raw, StandardCharsets.ISO_8859_1);
        if (!dictionary.contains("/FlateDecode")) return null;
        Inflater inflater = new Inflater();
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void addPages(Map<Integer, String> objects, int number, float[] inheritedBox, int inheritedRotate,
                                 List<float[]> pages, Set<Integer> visited) {
        String node = objects.get(number);
        if (node == null || !visited.add(number)) return;
        if (isPage(node)) {
            addPage(objects, node, inheritedBox, inheritedRotate, pages);
            return;
        }
        float[] box = box(objects, node);
        int rotate = rotate(node);
        Matcher kids = KIDS.matcher(node);
        if (!kids.find()) return;
        Matcher kid = REFERENCE.matcher(kids.group(1));
        while (kid.find()) {
            addPages(objects, Integer.parseInt(kid.group(1)), box != null ? box : inheritedBox,
                    rotate >= 0 ? rotate : inheritedRotate, pages, visited);
        }
    }

    private static void addPage(Map<Integer, String> objects, String page, float[] inheritedBox, int inheritedRotate,
                                List<float[]> pages) {
        float[] box = box(objects, page);
        if (box == null) box = inheritedBox != null ? inheritedBox : DEFAULT_PAGE;
        int rotate = rotate(page);
        if (rotate < 0) rotate = inheritedRotate;
        pages.add(Math.floorMod(rotate, 180) == 90 ? new float[]{box[1], box[0]} : box);
    }

    /** A leaf of the page tree (a Pages node has Kids). */
    private static boolean isPage(String dictionary) {
        return PAGE.matcher(dictionary).find() && !dictionary.contains("/Kids");
    }

    /** Width and height of the CropBox, or else the MediaBox; null when the dictionary has neither. */
    private static float[] box(Map<Integer, String> objects, String dictionary) {
        for (Pattern key : BOXES) {
            Matcher matcher = key.matcher(dictionary);
            if (!matcher.find()) continue;
            String array = matcher.group(1);
            Matcher reference = REFERENCE.matcher(array);
            if (reference.matches()) array = objects.getOrDefault(Integer.parseInt(reference.group(1)), "");
            Matcher number = NUMBER.matcher(array);
            float[] corners = new float[4];
            int found = 0;
            while (found < 4 && number.find()) corners[found++] = Float.parseFloat(number.group());
            if (found == 4 && corners[2] != corners[0] && corners[3] != corners[1]) {
                return new float[]{Math.abs(corners[2] - corners[0]), Math.abs(corners[3] - corners[1])};
            }
        }
        return null;
    }

    /** The Rotate entry, or -1 when there is none. */
    private static int rotate(String dictionary) {
        Matcher matcher = ROTATE.matcher(dictionary);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }
}
