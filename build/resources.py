#!/usr/bin/env python3
"""Build step for the Android parts that Maven cannot do by itself.

Unpacks every aar that the pom copied (classes into the class folders, resources
into target/aar), makes Debian's aapt v1 accept the library resources, runs aapt
for the app and every library (R.java for each package, target/resources.ap_)
and tells Robolectric where the compiled resources are.
Run by the pom: resources.py <target dir> <project dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, into, classes):
    shutil.rmtree(into, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    for jar in [os.path.join(into, "classes.jar")] + glob.glob(os.path.join(into, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if not name.startswith("META-INF/"):
                        z.extract(name, classes)


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def fix_resources(res):
    """The four changes that let aapt v1 (framework API 29) compile the library resources."""
    for folder in os.listdir(res):
        if api_level(folder) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    ids = set()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<attr [^>]*name="android:[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
        new = re.sub(r'<dimen name="([^"]*)">([-\d.]+%)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', new))
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "zz_declared_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")


def main(target, project):
    res_dirs, packages = [], []
    for kind, classes in (("aars", "classes"), ("test-aars", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(target, kind, "*.aar"))):
            into = os.path.join(target, "aar", os.path.basename(aar)[:-4])
            unpack(aar, into, os.path.join(target, classes))
            res = os.path.join(into, "res")
            if kind == "aars" and os.path.isdir(res) and os.listdir(res):
                fix_resources(res)
                res_dirs.append(res)
                with open(os.path.join(into, "AndroidManifest.xml"), encoding="utf-8") as f:
                    packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    generated = os.path.join(target, "generated-sources", "r")
    os.makedirs(generated, exist_ok=True)
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-S", os.path.join(project, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", generated, "-F", apk,
                "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(command, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.app.esayludo\n"
                % (os.path.abspath(apk), os.path.abspath(manifest)))


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
