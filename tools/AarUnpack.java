/*
 * Handles the build's AARs in three passes over the same lists. Class extraction keeps a record
 * file per output directory, so the next run deletes exactly what it wrote. Resource extraction
 * puts each AAR in a numbered folder whose res feeds aapt's -S list in main-list order. R
 * generation joins each library's R.txt names with the values in aapt's symbol table. The
 * generated ids.xml holds the @+id names found in the app and library resources, so aapt v1
 * defines each of them as an id. The aapt run has to finish before writeLibraryRs, which reads the
 * R.txt that aapt writes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven resolves AARs but puts none on a class path, and aapt is the
 * only resource compiler here. This program
 * <ol>
 * <li>unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only
 * AARs into target/test-classes), deleting what it extracted last time first;</li>
 * <li>extracts each AAR's res/ (with the rewrites aapt v1 needs) and runs aapt once over
 * the app's res and every library res, making target/resources.ap_ and the app's R;</li>
 * <li>writes one R.java per library package from its R.txt with the ids aapt gave.</li>
 * </ol>
 * Usage: java tools/AarUnpack.java BUILD_DIR MAIN_AAR_LIST TEST_AAR_LIST EXTRA_PACKAGES
 */
public class AarUnpack {

    /**
     * Matches an id created inline as @+id/name; the name may hold dots, which collectIds turns
     * into underscores, so @+id/a.b gives a_b.
     */
    private static final Pattern ID_DEF = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * A self-closing <id name="x"/> element, which fixValues rewrites to the <item type="id">
     * form.
     */
    private static final Pattern PLAIN_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * An <attr> naming an android: attribute, with an optional format attribute before the name,
     * either self-closing or with a body up to </attr>; DOTALL lets the body span lines, and the
     * lazy parts stop at the first closing tag.
     */
    private static final Pattern ANDROID_ATTR = Pattern.compile(
            "<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"(android:[^\"]+)\"[^>]*?(/>|>(.*?)</attr>)", Pattern.DOTALL);
    /**
     * Only the first package="..." found in the manifest text is used.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]);
        List<Path> mainAars = readList(Paths.get(args[1]));
        List<Path> testAars = readList(Paths.get(args[2]));
        // An AAR on both lists is unpacked only with the main set, so its classes go to
        // target/classes alone.
        testAars.removeAll(mainAars);
        // Optional fourth argument, handed to aapt as --extra-packages only when it is not blank.
        String extraPackages = args.length > 3 ? args[3] : "";

        // Each output directory has its own record file, so cleaning main classes never removes
        // test classes.
        extractClasses(mainAars, build.resolve("classes"), build.resolve("aar-classes.txt"));
        extractClasses(testAars, build.resolve("test-classes"), build.resolve("aar-test-classes.txt"));

        Path resRoot = build.resolve("aar-res");
        // The whole aar-res tree is rebuilt each run, so resources of AARs dropped from the list
        // don't linger.
        deleteTree(resRoot);
        Files.createDirectories(resRoot);
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> rTxts = new HashMap<>();
        Set<String> ids = new TreeSet<>();
        collectIds(Paths.get("src/main/res"), ids);
        int n = 0;
        for (Path aar : mainAars) {
            // The three-digit counter keeps folders apart when two AARs share a file name and
            // sorts them in list order, e.g. the first foo.aar goes to 000-foo.
            Path out = resRoot.resolve(String.format("%03d-", n++) + aar.getFileName().toString().replace(".aar", ""));
            String pkg = extractRes(aar, out);
            if (Files.isDirectory(out.resolve("res"))) {
                resDirs.add(out.resolve("res"));
                collectIds(out.resolve("res"), ids);
            }
            // With no package in the manifest, the AAR's R.txt is ignored; putIfAbsent keeps the
            // first AAR's R.txt when several declare the same package.
            if (pkg != null && Files.exists(out.resolve("R.txt"))) {
                rTxts.putIfAbsent(pkg, out.resolve("R.txt"));
            }
        }
        // The collected ids go into their own res folder, which aapt gets after the library
        // folders.
        Path idsRes = resRoot.resolve("zz-ids/res/values");
        Files.createDirectories(idsRes);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeSet yields the ids sorted and without duplicates.
        for (String id : ids) {
            sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        Files.writeString(idsRes.resolve("ids.xml"), sb.append("</resources>\n").toString());

        Path rOut = build.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        Path symbols = build.resolve("r-symbols");
        deleteTree(symbols);
        Files.createDirectories(symbols);
        // -m makes aapt create package directories under the -J folder, and --output-text-symbols
        // makes it write the R.txt that writeLibraryRs reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "29",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // idsRes.getParent() is zz-ids/res, since -S takes a res root and not its values folder.
        cmd.addAll(List.of("-S", idsRes.getParent().toString(), "-J", rOut.toString(),
                "--output-text-symbols", symbols.toString(), "-F", build.resolve("resources.ap_").toString()));
        if (!extraPackages.isBlank()) {
            cmd.add("--extra-packages");
            cmd.add(extraPackages);
        }
        // inheritIO shows aapt's output on this console; a nonzero exit stops the build before any
        // library R is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        writeLibraryRs(symbols.resolve("R.txt"), rTxts, rOut);
    }

    /**
     * Reads the file as paths split by the platform path separator, keeping only names ending in
     * .aar; a missing file gives an empty list, so a build without test AARs still runs.
     */
    private static List<Path> readList(Path file) throws IOException {
        List<Path> list = new ArrayList<>();
        if (!Files.exists(file)) {
            return list;
        }
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (s.endsWith(".aar")) {
                list.add(Paths.get(s));
            }
        }
        return list;
    }

    /** Unzips classes.jar and libs/*.jar of each AAR into dir, after removing the files listed last time. */
    private static void extractClasses(List<Path> aars, Path dir, Path record) throws IOException {
        // Deleting by the record removes only files this program extracted last time; other files
        // in dir stay.
        if (Files.exists(record)) {
            for (String f : Files.readAllLines(record)) {
                Files.deleteIfExists(dir.resolve(f));
            }
        }
        Set<String> written = new LinkedHashSet<>();
        Files.createDirectories(dir);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String name = e.getName();
                    // Only classes.jar and jars whose name starts with libs/ are unzipped; the
                    // AAR's other entries are skipped here.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                // Manifests of the inner jars are skipped so they don't land in
                                // the class directory.
                                if (c.isDirectory() || c.getName().startsWith("META-INF/MANIFEST")) {
                                    continue;
                                }
                                // Entry names that normalize to a path outside dir, such as ../x,
                                // are skipped.
                                Path target = dir.resolve(c.getName()).normalize();
                                if (!target.startsWith(dir)) {
                                    continue;
                                }
                                Files.createDirectories(target.getParent());
                                // When two jars hold the same file, the later one in the list
                                // wins, and the name is recorded once.
                                Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
                                written.add(c.getName());
                            }
                        }
                    }
                }
            }
        }
        // The record is written even when the list is empty, so an emptied list still cleans up on
        // the next run.
        Files.write(record, written);
    }

    /** Extracts res/, R.txt and the manifest's package of one AAR; returns the package. */
    private static String extractRes(Path aar, Path out) throws IOException {
        // Stays null when the AAR has no manifest or the manifest has no package attribute.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                if (name.equals("AndroidManifest.xml")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        Matcher m = PACKAGE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        pkg = m.find() ? m.group(1) : null;
                    }
                } else if (name.equals("R.txt") || name.startsWith("res/")) {
                    Path target = out.resolve(name).normalize();
                    if (!target.startsWith(out.normalize())) {
                        continue;
                    }
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        byte[] data = in.readAllBytes();
                        // Only XML files in values folders, including qualified ones such as
                        // values-v21, are rewritten; all other entries are copied byte for byte.
                        if (name.startsWith("res/values") && name.endsWith(".xml")) {
                            data = fixValues(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(target, data);
                    }
                }
            }
        }
        return pkg;
    }

    /** The two rewrites aapt v1 needs in library values files. */
    private static String fixValues(String xml) {
        xml = PLAIN_ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
        Matcher m = ANDROID_ATTR.matcher(xml);
        StringBuilder sb = new StringBuilder();
        // An android: attr with a format or a body becomes a bare reference, e.g. <attr
        // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
        while (m.find()) {
            // quoteReplacement keeps a $ or backslash in the name from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"" + m.group(1) + "\"/>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Adds each @+id name found in XML files under res, with dots turned into underscores; a
     * missing directory adds nothing.
     */
    private static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                Matcher m = ID_DEF.matcher(Files.readString(f));
                while (m.find()) {
                    ids.add(m.group(1).replace('.', '_'));
                }
            }
        }
    }

    /** Writes R.java for each library package from its R.txt, taking values from aapt's symbol table. */
    private static void writeLibraryRs(Path appSymbols, Map<String, Path> rTxts, Path rOut) throws IOException {
        Map<String, String> values = new HashMap<>();
        // A symbol line has four space-separated fields: type, resource type, name and value. For
        // example, "int id title 0x7f080001" maps the key "id title" to 0x7f080001, and the split
        // limit of 4 keeps the spaces of an int[] value in the last field.
        for (String line : Files.readAllLines(appSymbols)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                values.put(parts[1] + " " + parts[2], parts[3]);
            }
        }
        for (Map.Entry<String, Path> lib : rTxts.entrySet()) {
            Path file = rOut.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            // A package whose R.java already exists under rOut is skipped, as happens for the R
            // that aapt writes for the app and for --extra-packages.
            if (Files.exists(file)) {
                continue;
            }
            Map<String, StringBuilder> types = new java.util.TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) {
                    continue;
                }
                String value = values.get(parts[1] + " " + parts[2]);
                // Names the library lists but aapt's table lacks are dropped, so each R holds only
                // values aapt assigned.
                if (value == null) {
                    continue;
                }
                // An array value such as {1, 2} becomes new int[] {1, 2} so it compiles as a field
                // initializer, and the TreeMap sorts the inner classes by resource type.
                types.computeIfAbsent(parts[1], t -> new StringBuilder())
                        .append("        public static ").append(parts[0]).append(' ').append(parts[2])
                        .append(" = ").append(value.replace("{", "new int[] {")).append(";\n");
            }
            StringBuilder sb = new StringBuilder("package ").append(lib.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("    }\n");
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.append("}\n").toString());
        }
    }

    /**
     * A missing directory is left alone.
     */
    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path p : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
