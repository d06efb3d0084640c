import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Run by Maven (exec-maven-plugin, generate-sources) with the JDK's single-file source launcher.
 * 1. Every AAR: classes.jar + libs/*.jar are extracted into target/classes (so they are on the
 *    compile and test class path); res/, AndroidManifest.xml and R.txt go to target/aar/NN-name/.
 * 2. aapt (v1) compiles the app res + all AAR res (overlays) into R.java for the manifest package,
 *    the app's extra packages and every AAR package that has resources, and packages resources.ap_.
 * 3. Writes R2 (ButterKnife's ids, the same values as R) for the packages that read it.
 * 4. Writes com/android/tools/test_config.properties for Robolectric.
 * Args: aarPath(path-separated) baseDir buildDir extraPackages(colon-separated, may be empty) frameworkResApk
 *       r2Packages(colon-separated)
 */
public class AndroidPrep {
  /**
   * Takes the first ` package="..."` in the file. The leading whitespace keeps a prefixed
   * attribute such as `tools:package` from matching.
   */
  static final Pattern PKG = Pattern.compile("\\spackage=\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    List<String> aars = new ArrayList<>(Arrays.asList(a[0].split(File.pathSeparator)));
    // Splitting an empty aarPath gives one empty string. It is dropped so that no AAR is opened.
    aars.removeIf(String::isEmpty);
    Path base = Paths.get(a[1]), build = Paths.get(a[2]);
    Path classes = build.resolve("classes"), work = build.resolve("aar");
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    String appPkg = pkg(manifest);
    Set<String> pkgs = new LinkedHashSet<>();
    // An empty extraPackages argument splits to a single empty string, which is skipped.
    for (String p : a[3].split(":")) if (!p.isEmpty()) pkgs.add(p);
    // -S order = precedence: the app's res first, then the AARs (later -S dirs are overlays).
    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", a[4], "-S", base.resolve("src/main/res").toString()));
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) cmd.addAll(Arrays.asList("-A", assets.toString()));
    int i = 0;
    for (String aar : aars) {
      String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
      // The index prefix (e.g. "03-appcompat") keeps AARs with the same file name apart and
      // matches their -S order.
      Path dir = work.resolve(String.format("%02d-%s", i++, name));
      try (ZipFile z = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          try (InputStream in = z.getInputStream(e)) {
            // Every jar is unpacked into the same classes dir, so a class in a later AAR replaces
            // one of the same name from an earlier AAR.
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              unjar(in, classes);
            } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
              copy(in, dir.resolve(n));
            }
          }
        }
      }
      if (Files.isDirectory(dir.resolve("res"))) cmd.addAll(Arrays.asList("-S", dir.resolve("res").toString()));
      Path rtxt = dir.resolve("R.txt");
      // Only AARs with a non-empty R.txt get an R class. Their AndroidManifest.xml must then carry
      // a package, or pkg() throws.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) pkgs.add(pkg(dir.resolve("AndroidManifest.xml")));
    }
    // The manifest package already gets its R through -M, so it is kept out of --extra-packages.
    pkgs.remove(appPkg);
    Path rOut = build.resolve("generated-sources/r"), ap = build.resolve("resources.ap_");
    Files.createDirectories(rOut);
    cmd.addAll(Arrays.asList("--extra-packages", String.join(":", pkgs), "-J", rOut.toString(), "-F", ap.toString()));
    System.out.println("[AndroidPrep] " + aars.size() + " AARs; " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // A failed aapt stops the build before R2 and the Robolectric config are written.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    // r2Packages is optional; without the sixth argument no R2 is written.
    for (String r2 : a.length > 5 ? a[5].split(":") : new String[0]) {
      if (r2.isEmpty()) continue;
      // Each R2 package must have an R.java from aapt above, that is, the app package or one in
      // --extra-packages. Otherwise readAllBytes throws.
      Path dir = rOut.resolve(r2.replace('.', '/'));
      String r = new String(Files.readAllBytes(dir.resolve("R.java")), "UTF-8");
      // R2 is R's text with the class header renamed, so its ids equal R's.
      Files.write(dir.resolve("R2.java"), r.replace("public final class R {", "public final class R2 {").getBytes("UTF-8"));
    }
    Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.write(cfg, Arrays.asList("android_merged_manifest=" + manifest, "android_resource_apk=" + ap,
        "android_custom_package=" + appPkg));
  }

  static String pkg(Path manifest) throws IOException {
    Matcher m = PKG.matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  static void unjar(InputStream in, Path dest) throws IOException {
    // zin is left open: closing it would close the entry stream, which the caller's try closes.
    ZipInputStream zin = new ZipInputStream(in);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      // META-INF entries of the inner jars are skipped, so their manifests and signature files
      // stay out of classes.
      if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(zin, dest.resolve(e.getName()));
    }
  }

  static void copy(InputStream in, Path to) throws IOException {
    Files.createDirectories(to.getParent());
    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
  }
}
