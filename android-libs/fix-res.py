"""Rewrites the resources of the unzipped AARs into forms that Debian's aapt v1 (framework API 29) reads:
<macro> values inlined, <id> in values as <item type="id">, no format on android: attrs in declare-styleable,
forward @id/ as @+id/, Android 12's system palette colours as greys, and attributes the API 29 framework lacks
(android:lStar and the like) dropped: app/fix-r.py gives their styleable indexes back to the R classes."""
import os, re, subprocess, sys

root = sys.argv[1]
fw = '/usr/share/android-framework-res/framework-res.apk'
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
known = set(re.findall(r'android:attr/(\w+)', dump))

def unknown(name):
    return name not in known

macros = {}
for dirpath, _, files in os.walk(root):
    for f in files:
        if f.endswith('.xml') and '/res/values' in dirpath:
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(os.path.join(dirpath, f)).read(), re.S):
                macros[name] = value.strip()

for dirpath, dirs, files in os.walk(root):
    if '/res/' not in dirpath + '/':
        continue
    for f in files:
        if not f.endswith('.xml'):
            continue
        path = os.path.join(dirpath, f)
        s = open(path, encoding='utf-8').read()
        o = s
        s = re.sub(r'<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
        s = re.sub(r'@android:color/system_\w+?_(\d+)', lambda m: '#FF' + ('%02X' % round(255 - int(m.group(1)) * 255 / 1000)) * 3, s)
        if '/values' in dirpath:
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:\w+")', r'<attr \1', s)
            s = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), s)
            s = re.sub(r'<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)', lambda m: '' if unknown(m.group(1)) else m.group(0), s, flags=re.S)
        else:
            s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), s)
            s = re.sub(r'"@id/', '"@+id/', s)
        if s != o:
            open(path, 'w', encoding='utf-8').write(s)
