#!/usr/bin/env python3
# closure.py seed-files... : prints the tree files reachable through imports and same-package names.
import os, re, sys
ROOT=os.path.join(os.path.dirname(os.path.abspath(__file__)),'..','src','main','java')
ROOT=os.path.normpath(ROOT)
EXTRA=[os.path.normpath(os.path.join(ROOT,'..','..','..','stubs','java'))]
def path_of(fq):
    for r in [ROOT]+EXTRA:
        for ext in ('.java','.kt'):
            p=os.path.join(r,fq.replace('.','/')+ext)
            if os.path.exists(p): return p
    return None
pkgfiles={}
for r in [ROOT]:
    for d,_,fs in os.walk(r):
        for f in fs:
            if f.endswith(('.java','.kt')):
                pkgfiles.setdefault(d,{})[f.rsplit('.',1)[0]]=os.path.join(d,f)
seen=set(); todo=[os.path.abspath(x) for x in sys.argv[1:]]
while todo:
    f=todo.pop()
    if f in seen: continue
    seen.add(f)
    src=open(f,encoding='utf-8',errors='replace').read()
    body=re.sub(r'//[^\n]*','',re.sub(r'/\*.*?\*/','',src,flags=re.S))
    for m in re.finditer(r'^import\s+(static\s+)?([\w.]+?)(\.\*)?;?\s*$',src,re.M):
        fq=m.group(2)
        if m.group(1): fq=fq.rsplit('.',1)[0]
        parts=fq.split('.')
        for i in range(len(parts),0,-1):
            p=path_of('.'.join(parts[:i]))
            if p: todo.append(p); break
        else:
            d=os.path.join(ROOT,'/'.join(parts[:-1]))
            todo.extend(q for q in pkgfiles.get(d,{}).values() if q.endswith('.kt'))
        if m.group(3):
            d=os.path.join(ROOT,fq.replace('.','/'))
            for n,p in pkgfiles.get(d,{}).items():
                if re.search(r'\b'+re.escape(n)+r'\b',body): todo.append(p)
    for m in re.finditer(r'\b((?:[a-z]\w*\.)+[A-Z]\w*)',body):
        p=path_of(m.group(1))
        if p: todo.append(p)
    d=os.path.dirname(f)
    if f.endswith('.kt'):
        todo.extend(p for p in pkgfiles.get(d,{}).values() if p.endswith('.kt'))
    for n,p in pkgfiles.get(d,{}).items():
        if p!=f and re.search(r'\b'+re.escape(n)+r'\b',body): todo.append(p)
for f in sorted(seen): print(os.path.relpath(f,os.path.normpath(os.path.join(ROOT,'..','..','..'))))
