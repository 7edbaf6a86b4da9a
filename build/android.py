#!/usr/bin/env python3
"""The Android part of the Maven build (no Android Gradle plugin here).

Run by exec-maven-plugin at generate-sources, after maven-dependency-plugin wrote the AAR lists
target/aar-compile.txt and target/aar-test.txt:
1. unpack each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
2. copy each AAR's res/ into target/aar/<name>/res, rewritten for Debian's aapt 1 (it was written for aapt2);
3. run aapt over the app's res and the libraries' res: the app's R.java, R.txt and target/resources.ap_;
4. write each library package's R.java from its own R.txt, valued from the merged R.txt (except the packages
   whose R the sources already hold);
5. write com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.obrirex.issdetector'
OWN_R = {'androidx.cardview', 'androidx.recyclerview', 'com.obrirex.satpropagation', PACKAGE}
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
GEN = os.path.join(TARGET, 'generated-sources/r')


def aars(name):
    path = os.path.join(TARGET, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def unpack_classes(aar_list, out):
    os.makedirs(out, exist_ok=True)
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for member in jar.namelist():
                            if member.endswith('.class') or (not member.endswith('/') and not member.startswith('META-INF/')):
                                jar.extract(member, out)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # an android: attr inside a styleable takes no format
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    return text


def api_level(qualifiers):
    m = re.search(r'-v(\d+)', qualifiers)
    return int(m.group(1)) if m else 0


def copy_res(aar, out):
    """Unpack res/ of one AAR with the rewrites aapt 1 needs; returns the package name and its R.txt."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace') if 'AndroidManifest.xml' in names else ''
        m = re.search(r'package="([^"]+)"', manifest)
        package = m.group(1) if m else None
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
        for entry in names:
            if not entry.startswith('res/') or entry.endswith('/'):
                continue
            folder = entry.split('/')[1]
            if api_level(folder) > 29:
                continue
            data = z.read(entry)
            if entry.endswith('.xml'):
                text = data.decode('utf-8')
                if folder.startswith('values'):
                    text = rewrite_values(text)
                else:
                    text = re.sub(r'"@id/', '"@+id/', text)
                    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
                data = text.encode('utf-8')
            path = os.path.join(out, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)
    return package, rtxt


def symbols(rtxt):
    """R.txt lines -> {(type, name): (java type, value)}."""
    table = {}
    for line in rtxt.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, rtxt, merged):
    classes = {}
    for (kind, name), _ in sorted(symbols(rtxt).items()):
        if (kind, name) in merged:
            jtype, value = merged[(kind, name)]
            classes.setdefault(kind, []).append((jtype, name, value))
    if kind_missing := [k for k in symbols(rtxt) if k not in merged and k[0] != 'styleable']:
        print('android.py: %s: %d symbols not in the merged R.txt' % (package, len(kind_missing)))
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(classes):
        lines.append('  public static final class %s {' % kind)
        for jtype, name, value in classes[kind]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(GEN, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def fingerprint(paths):
    h = hashlib.sha1()
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), None, [os.path.basename(p)])]:
            for f in sorted(files):
                full = os.path.join(root, f)
                if os.path.exists(full):
                    h.update(full.encode())
                    h.update(str(os.path.getmtime(full)).encode())
    h.update(open(__file__, 'rb').read())
    return h.hexdigest()


def main():
    compile_aars, test_aars = aars('aar-compile.txt'), aars('aar-test.txt')
    test_only = [a for a in test_aars if a not in compile_aars]
    stamp = os.path.join(TARGET, 'android.stamp')
    key = fingerprint(compile_aars + test_only + [MANIFEST, APP_RES, ASSETS])
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(GEN):
        return
    unpack_classes(compile_aars, os.path.join(TARGET, 'classes'))
    unpack_classes(test_only, os.path.join(TARGET, 'test-classes'))

    shutil.rmtree(os.path.join(TARGET, 'aar'), ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    libraries, res_dirs = [], []
    for aar in compile_aars:
        out = os.path.join(TARGET, 'aar', os.path.basename(aar)[:-4])
        package, rtxt = copy_res(aar, out)
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
        if package and rtxt:
            libraries.append((package, rtxt))

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-S', APP_RES]
    for d in res_dirs:
        command += ['-S', d]
    if os.path.isdir(ASSETS):
        command += ['-A', ASSETS]
    command += ['-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', TARGET,
                '-F', os.path.join(TARGET, 'resources.ap_')]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit('aapt failed')

    merged = symbols(open(os.path.join(TARGET, 'R.txt')).read())
    done = set(OWN_R)
    for package, rtxt in libraries:
        if package not in done:
            done.add(package)
            write_r(package, rtxt, merged)

    config = os.path.join(TARGET, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % PACKAGE)
    open(stamp, 'w').write(key)


if __name__ == '__main__':
    main()
