/*
 * Runs before compilation to turn the compile and test AAR lists into class files and one packed
 * resource set. main drives the steps in a fixed order: it copies the app's sources minus excluded
 * names, unpacks each AAR's jars into the class folders, orders the compile AARs dependents first,
 * gathers macros from all of them, rewrites each library's res folder, and runs aapt once over the
 * app's and the rewritten folders. aapt's R.txt then supplies final ids for each library's own R
 * class, and a properties file points tests at the packed resources. The static base and target
 * paths, set at the start of main, are shared by every helper.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The part of an Android build that Maven has no plugin for, run at generate-sources:
 * unpacks the AARs (their classes onto the class path), makes their resources readable by
 * Debian's aapt v1, runs aapt for the app, writes each library's R from its own R.txt with the
 * app's final ids, and tells Robolectric where the packed resources are.
 *
 * Usage: java AndroidBuild.java BASEDIR COMPILE_AARS TEST_AARS [EXCLUDED_SOURCE ...]
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Assigned once at the start of main; every helper resolves its paths against them, so none
     * can run before main sets them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> compile = aars(args[1]);
        List<Path> test = aars(args[2]);
        // An AAR on both lists is unpacked only into classes, not again into test-classes.
        test.removeAll(compile);
        // Arguments after the third are bare file names; copySources skips any source file with a
        // matching name in any folder.
        Set<String> excluded = new HashSet<>(Arrays.asList(args).subList(3, args.length));
        copySources(excluded);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        for (Path aar : test) unpackClasses(aar, testClasses);
        Map<String, Path> unpacked = new LinkedHashMap<>();
        // The value is the unpacked folder that later steps read res, R.txt and the manifest from;
        // keys are artifact() names, the same names dependentsFirst returns.
        for (Path aar : compile) unpacked.put(artifact(aar), unpackClasses(aar, classes));
        List<Path> resDirs = new ArrayList<>();
        // aapt takes the leftmost -S folder's match, so the app's resources win over every
        // library's, and with dependents first a library wins over those it depends on.
        resDirs.add(base.resolve("src/main/res"));
        Map<String, String> macros = new HashMap<>();
        List<String> order = dependentsFirst(compile);
        // Every macro is gathered before any folder is rewritten, so a library can use a macro
        // defined in another library; a later definition of the same name replaces an earlier one.
        for (String name : order) collectMacros(unpacked.get(name).resolve("res"), macros);
        for (String name : order) {
            Path res = unpacked.get(name).resolve("res");
            if (!Files.isDirectory(res)) continue;
            // fixResources leaves an existing aar-res folder untouched, so rewritten resources
            // persist across runs until target is cleaned.
            Path fixed = target.resolve("aar-res").resolve(name);
            fixResources(res, fixed, macros);
            resDirs.add(fixed);
        }
        Path gen = target.resolve("generated-sources/r");
        Path symbols = Files.createDirectories(target.resolve("r-symbols"));
        // gen is emptied each run so R classes of libraries no longer listed don't linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J for R.java, --auto-add-overlay lets later -S folders
        // add resources the earlier ones lack, and --output-text-symbols writes the R.txt that
        // readSymbols parses.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        // The check matters for the app's res and for a library whose res held no files, since
        // fixResources then creates no folder.
        for (Path r : resDirs) if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Any non-zero exit stops the build before any library R is written; inheritIO sends
        // aapt's messages to the build's own output.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Keys are type and name: a line "int string app_name 0x7f0c001b" gives key "string
        // app_name" with value "0x7f0c001b".
        Map<String, String> finalIds = readSymbols(symbols.resolve("R.txt"));
        Set<String> done = new HashSet<>();
        // The app's package is marked first, so a library sharing it gets no second R over the one
        // aapt generated.
        done.add(manifestPackage(base.resolve("src/main/AndroidManifest.xml")));
        for (String name : order) {
            Path dir = unpacked.get(name);
            Path rtxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // done.add fails for a package already written, so when libraries share a package only
            // the first in order writes its R; one without R.txt or a manifest package gets none.
            if (!Files.exists(rtxt) || pkg == null || !done.add(pkg)) continue;
            writeLibraryR(pkg, rtxt, finalIds, gen);
        }
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_merged_resources=" + base.resolve("src/main/res") + "\n"
                        + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                        + "android_custom_package=com.ruralrobo.musicxbass\n");
    }

    /** The app's sources that join the build: all of src/main/java but the files still left out. */
    static void copySources(Set<String> excluded) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("generated-sources/app");
        // Emptied first so a file newly excluded doesn't survive from an earlier run.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (excluded.contains(f.getFileName().toString())) continue;
                // relativize keeps the package folders, so src/main/java/a/b/C.kt lands at
                // generated-sources/app/a/b/C.kt.
                Path dest = out.resolve(src.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest);
            }
        }
    }

    static List<Path> aars(String listFile) throws IOException {
        // The file holds one class path joined by the path separator; trimming keeps a trailing
        // newline off the last entry, and only .aar entries are kept, in the order given.
        String text = Files.readString(Paths.get(listFile)).trim();
        List<Path> list = new ArrayList<>();
        for (String s : text.split(File.pathSeparator)) if (s.endsWith(".aar")) list.add(Paths.get(s));
        return list;
    }

    static String artifact(Path aar) {
        // For example core-1.6.0.aar gives core-1.6.0, which names both the unpacked folder and
        // the AAR in every other step.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static Path unpackClasses(Path aar, Path into) throws IOException {
        Path dir = target.resolve("aars").resolve(artifact(aar));
        // An AAR is unzipped whole only when its folder is absent, so later runs reuse it; its
        // jars are still extracted into the class folder each run.
        if (!Files.isDirectory(dir)) unzip(Files.newInputStream(aar), dir, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // Manifests are skipped so the jars sharing one class folder don't overwrite each other's;
        // any other clashing entry keeps the last jar's copy.
        for (Path jar : jars) unzip(Files.newInputStream(jar), into, n -> !n.equals("META-INF/MANIFEST.MF"));
        return dir;
    }

    static void unzip(InputStream in, Path into, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                // Skips an entry whose name, once .. parts are resolved, points outside the target
                // folder.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads the zip stream only to the end of the current entry, so the
                // loop can go on to the next.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The AARs ordered so that each comes before the AARs it depends on (its POM says which). */
    static List<String> dependentsFirst(List<Path> compile) throws IOException {
        Map<String, String> byArtifactId = new LinkedHashMap<>();
        Map<String, Set<String>> deps = new HashMap<>();
        // In a Maven repository layout an AAR sits at artifactId/version/file, so its grandparent
        // folder gives the artifactId.
        for (Path aar : compile) byArtifactId.put(aar.getParent().getParent().getFileName().toString(), artifact(aar));
        for (Path aar : compile) {
            Path pom = Paths.get(aar.toString().replaceAll("\\.aar$", ".pom"));
            Set<String> d = new HashSet<>();
            if (Files.exists(pom)) {
                // Every artifactId tag matches, including the POM's own, which d.remove drops
                // below; ids not among the compile AARs are ignored.
                Matcher m = Pattern.compile("<artifactId>([^<]+)</artifactId>").matcher(Files.readString(pom));
                while (m.find()) if (byArtifactId.containsKey(m.group(1))) d.add(byArtifactId.get(m.group(1)));
            }
            d.remove(artifact(aar));
            deps.put(artifact(aar), d);
        }
        List<String> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // A depth-first post-order puts each AAR after what it depends on, and reversing it puts
        // each before; if a depends on b and b on c, post is c, b, a and the result a, b, c.
        for (String a : byArtifactId.values()) visit(a, deps, seen, post);
        Collections.reverse(post);
        return post;
    }

    static void visit(String a, Map<String, Set<String>> deps, Set<String> seen, List<String> post) {
        // seen adds a shared dependency once and ends a dependency cycle instead of recursing
        // forever.
        if (!seen.add(a)) return;
        for (String d : deps.getOrDefault(a, Set.of())) visit(d, deps, seen, post);
        post.add(a);
    }

    /**
     * Matches a definition whose value is plain text; a value containing markup doesn't match.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        // Only the unqualified values file is searched; macros in qualified values folders are not
        // collected.
        Path values = res.resolve("values/values.xml");
        if (!Files.exists(values)) return;
        Matcher m = MACRO.matcher(Files.readString(values));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    static final Pattern VERSION = Pattern.compile("-v(\\d+)$");

    /** Copies a res folder, rewriting what aapt v1 against API 29 refuses. */
    static void fixResources(Path res, Path out, Map<String, String> macros) throws IOException {
        if (Files.isDirectory(out)) return;
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Matcher v = VERSION.matcher(dir.getFileName().toString());
                // Folders for API 31 and above are dropped whole: layout-v31 is skipped while
                // layout-v21 is copied.
                if (v.find() && Integer.parseInt(v.group(1)) >= 31) continue;
                boolean values = dir.getFileName().toString().startsWith("values");
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        Path dest = out.resolve(dir.getFileName().toString()).resolve(f.getFileName().toString());
                        Files.createDirectories(dest.getParent());
                        if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                        String text = expandMacros(Files.readString(f), macros);
                        // Values files get fixValues; in other XML each "@id/ reference becomes
                        // "@+id/, which declares the id where it is used.
                        text = values ? fixValues(text) : text.replace("\"@id/", "\"@+id/");
                        Files.writeString(dest, text);
                    }
                }
            }
        }
    }

    static String expandMacros(String text, Map<String, String> macros) {
        // Definitions are removed from every file so aapt sees no macro element, only references
        // to expand.
        text = MACRO.matcher(text).replaceAll("");
        // Each pass replaces all references; up to ten passes expand values that themselves
        // contain @macro/, and anything left after ten stays as it is.
        for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    static String fixValues(String text) {
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Declarations of framework attributes lose their format attribute, in either attribute
        // order.
        text = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        text = text.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        // A dimen whose value ends in % is written as a generic item of type dimen.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        return text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
    }

    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps the value whole, so an int[] value such as { 0x7f010001,
            // 0x7f010002 } stays in one part; shorter lines are skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[3]);
        }
        return ids;
    }

    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> finalIds, Path gen) throws IOException {
        // TreeMap orders the nested classes by type name, so the output is the same each run;
        // fields keep R.txt's order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);
            if (p.length != 4) continue;
            String value = finalIds.get(p[1] + " " + p[2]);
            boolean array = p[0].equals("int[]");
            // Each field takes the app's final id for its type and name; a symbol the app's R.txt
            // lacks gets 0, or an empty array for int[].
            if (value == null) value = array ? "{ }" : "0";
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
                .append(fields).append("  }\n"));
        java.append("}\n");
        // Written into the package's folder under gen, beside the app R that aapt put there.
        Path dir = Files.createDirectories(gen.resolve(pkg.replace('.', '/')));
        Files.writeString(dir.resolve("R.java"), java.toString());
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Only the first package attribute in the file counts, whatever element holds it.
        return m.find() ? m.group(1) : null;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their folder, so each folder is already empty
            // when deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
