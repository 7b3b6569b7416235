#!/usr/bin/env python3
"""Stand-in for the hardware of the KraftwerK ControlPanel: the bus, the USB
interface and the modules behind it.

It opens a pseudo-terminal, links it as /dev/ttyUSB<n> (root is needed for the
link), prints the link path and then answers what the ControlPanel sends there
until it is killed (Ctrl-C or SIGTERM remove the link again):

    python3 stubs/device.py [--link /dev/ttyUSB9] [--via usb|rs1] [-v]

On the bus: node FE (the USB interface, id "USBInterfaceMultibus", class FE),
the RS1 sound module as bus master at address 01 (class 48 hex, 5 servo outputs)
and a light module "BCS - LIGHT 32k" at address 02 (class 86 hex, "Erweiterungsmodul
8", 8 of 12 outputs).  All of them answer the binary frames built by
db/Commands.java (frame layout and tags in its header comment).

--via usb (default): the PC is plugged into the USB interface.  The program
  sees the id "USB..." at node FE, sets ftxUsbUsed and sends no text commands.
--via rs1: the PC is plugged into the RS1 itself.  Node FE is then the RS1,
  and its ESP answers the text commands ("GET_REV", "FILE READ 4096", ...;
  every answer ends in "\\nOK\\n" or "\\nNOK\\n").  Frames start with A4; a text
  command is what arrives up to a short pause (commands carry no line end).

Everything (settings, function states, the RS1's SD card with a small sound
project) lives in memory, so what the program writes it reads back.  Function
states sent with setFctDirect, text controls (volume, engine) and writes are
printed to stdout; -v prints every frame.
"""
import argparse, binascii, functools, io, math, operator, os, re, select, signal, sys, time, tty, wave

NODE, MODULE, MASTER, BOOT = 'node', 'module', 'master', 'boot'   # who answers a tag
HANDLERS = {}          # tag -> (function(bus, module, payload) -> answer payload, min. payload, scope)
ERR_LENGTH, ERR_CHECKSUM, ERR_TAG, ERR_NO_RESPONSE = 0x80, 0x81, 0x82, 0x83
NAME, OPTION, SCRIPT = 38, 41, 35          # value numbers: name (32 chars), options ')', script '#'
RGB = (212, 213)                           # value numbers with 3 byte colours
PARAMS = [33, 42, 43, 15, 48, 17, 103, 104, 54, 55]   # value numbers given to script parameters
DEFAULTS = {5: [10, 20, 28, 40, 50, 0], 12: [100, 0, 100], 45: [20, 0, 0, 0, 0, 0], 46: [0, 50, 0, 0, 0, 2],
            47: [0, 0, 100, 0, 0, 3], 55: [20, 0, 100], 70: [100], 71: [100], 80: [97, 2]}
DATA_TAGS = [(0x01, 0x01), (0x05, 0x02), (0x06, 0x03), (0x0D, 0x08)]   # tag, tag description
PWM_DEFAULT = bytes.fromhex(''.join('%02XD007E803DC05' % c for c in range(16)))
LIGHT_MODES = '14:Keine,18:RS1 K1 Standard,19:RS1 K2 Standard,20:RS1 K3 Standard,21:Soundwechsel,24:Lautstaerke'
ENGINE = 'g_min_rpm:600;g_max_rpm:2200;g_dynamic:1.00;g_max_accel:100;g_max_decel:100;' \
         'g_max_accel_turbo:120;g_max_decel_turbo:120;g_transition_load:10;g_transition_retarder:10;'

def log(msg): print(msg, flush=True)

def text(s, n=None):
    b = s.encode('latin-1', 'replace') if isinstance(s, str) else bytes(s)
    return b if n is None else b[:n].ljust(n, b' ')

def xor(data): return functools.reduce(operator.xor, data, 0)

def frame(head, src, tag, payload=b''):
    """An answer frame: head = first three bytes of the request, to the PC (FE)."""
    n = len(payload)
    if n <= 120:                       # plain length (sendcmdinternal cuts at 7 up to 128 bytes)
        lb = bytes([n])
    elif n <= 0x1FFF:                  # 13 bit length, no chaining
        lb = bytes([0x80 | n >> 8, n & 0xFF])
    else:                              # extended 16 bit length
        lb = bytes([0xFF, n >> 8 & 0xFF, n & 0xFF])
    body = bytes(head) + bytes([0xFE, src, tag]) + lb + payload
    return body + bytes([xor(body) ^ 0xAA])

def frame_len(buf):
    """Length of the request frame at the start of buf, None while its header is incomplete."""
    if len(buf) < 7:
        return None
    b = buf[6]
    if b == 0xFF:
        return None if len(buf) < 9 else 10 + (buf[7] << 8 | buf[8])
    if b & 0x80:
        return None if len(buf) < 8 else 9 + ((b & 0x1F) << 8 | buf[7])
    return 8 + b

def payload_of(f): return f[9 if f[6] == 0xFF else 8 if f[6] & 0x80 else 7:-1]

def lv(data): return bytes([len(data)]) + data

def number_bytes(n): return bytes([n >> 8, n & 0xFF]) if n >= 0xF000 else bytes([n])

def fct(script, params): return [[SCRIPT, bytes([script])]] + [[PARAMS[i], bytes([v])] for i, v in enumerate(params)]

def first_record(name, glob, script=0, params=(), option=0):
    """Output record of the first function: options (bits 0-1: output type, 1 = servo), name, basic settings,
    script and parameters."""
    return [[OPTION, bytes([option])], [NAME, text(name, 32)]] + [[n, bytes([v & 0xFF])] for n, v in glob] + fct(script, params)

def second_record(): return [[34, b'\x64'], [53, b'\x64']] + fct(0, [])


class Module:
    def __init__(self, addr, dev_id, cls, uid, rom, glob=(), records=None, scripts=(), nr=0, max_out=0):
        self.addr, self.dev_id, self.cls, self.uid = addr, dev_id, cls, bytes.fromhex(uid)
        self.rom, self.boot_ver = rom, 'V4.05'
        self.factory = [[n, t, v if isinstance(v, bytes) else bytes([v])] for n, t, v in glob]
        self.glob = [list(g) for g in self.factory]
        self.records = records or {}
        self.scripts, self.nr, self.max = bytes(scripts), nr, max_out
        self.boot, self.image = False, None

    def name(self): return next((v.decode('latin-1').strip() for n, t, v in self.glob if t == 6), self.dev_id.strip())

    def label(self): return '%02X %s' % (self.addr, self.name())

def light(addr):
    rec = {o: first_record('AUSGANG %d' % (o + 1), [(116, 0), (117, 0), (34, 80), (53, 80)],
                           *((5, DEFAULTS[5]) if o < 8 else (0, []))) for o in range(12)}
    rec.update({o + 12: second_record() for o in range(12)})
    return Module(addr, 'BCS - LIGHT 32k', 0x86, '0F30F012', 'V4.30',
                  [(NAME, 6, text('Erweiterungsmodul 8', 32)), (129, 5, 0), (134, 2, 3), (40, 2, 3), (19, 2, 0)],
                  rec, [0, 5, 20, 22, 36, 37, 38, 45, 46, 47, 48, 49, 51, 54, 55, 70, 71, 72, 81, 84], 8, 12)

def rs1(addr):
    fcts = [(80, [97, 2]), (12, [100, 0, 100]), (40, []), (0, []), (0, [])]
    rec = {o: first_record('Servoausgang %d' % (o + 1), [(20, 100), (21, 100), (24, 0), (25, 0), (56, 100), (57, 100)],
                           *fcts[o], option=1) for o in range(5)}
    rec.update({o + 5: second_record() for o in range(5)})
    return Module(addr, 'RS1', 0x48, '0F30F034', 'V4.30',
                  [(NAME, 6, text('RS1', 32)), (192, 5, 1), (191, 2, 0), (154, 2, 1), (155, 2, 1), (0xF10A, 2, 80),
                   (0xF10D, 5, 0), (0xF10E, 2, 0), (0xF107, 8, text('Standard;[Standard,Sport]'))],
                  rec, [8, 12, 40, 80], 5, 5)

def tag(number, min_len=0, scope=MODULE):
    def register(fn):
        HANDLERS[number] = (fn, min_len, scope)
        return fn
    return register


class Bus:
    def __init__(self, via, verbose):
        self.via, self.verbose = via, verbose
        self.interface = Module(0xFE, 'USBInterfaceMultibus', 0xFE, '0F30F056', 'V4.20')
        self.modules = [rs1(1), light(2)]
        self.fcts = {}                     # data tag -> bits of the functions switched directly
        self.pwm, self.params, self.timeout, self.io = PWM_DEFAULT, {}, 0, False
        self.volume, self.mp3_volume, self.engine, self.load, self.retarder = 80, 60, False, False, False
        self.esp_fw, self.log_lines, self.later = '6.05', ['[I001] SD card mounted'], []
        self.files, self.dirs, self.mtime = {}, {'/sdcard', '/spiffs'}, {}
        self.open, self.pos, self.writing, self.selected = None, 0, False, '/sdcard/Demo/Demo.kcfg'
        self.seed_sd_card()
        self.out = None                    # set by main: writes bytes to the port

    @property
    def master(self): return self.modules[0]

    # ------------------------------------------------------------ binary frames
    def node_for(self, dst, scope):
        if dst == 0xFE:
            return self.interface if self.via == 'usb' and scope in (NODE, BOOT) else self.master
        return next((m for m in self.modules if m.addr == dst), None)

    def on_frame(self, f):
        head, dst, t = f[:3], f[3], f[5]
        if self.verbose:
            log('>>> ' + f.hex(' '))
        fn, min_len, scope = HANDLERS.get(t, (None, 0, MODULE))
        node = self.node_for(dst, scope)
        p = payload_of(f)
        if xor(f) != 0xAA:
            code, out = ERR_CHECKSUM, b''
        elif node is None:
            code, out = ERR_NO_RESPONSE, b''
        elif fn is None or not self.supports(node, scope):
            code, out = ERR_TAG, b''
        elif len(p) < min_len:
            code, out = ERR_LENGTH, b''
        else:
            try:
                code, out = t, fn(self, node, p) or b''
            except (IndexError, KeyError, ValueError) as e:
                log('request %s to %02X refused: %s' % (f.hex(), dst, e))
                code, out = ERR_LENGTH, b''
        self.send(frame(head, dst, code, out))

    def supports(self, node, scope):
        if scope == NODE:
            return True
        if scope == BOOT:
            return node.boot
        return not node.boot and node is not self.interface and (scope == MODULE or node is self.master)

    def send(self, data):
        if self.verbose:
            log('<<< ' + (data.hex(' ') if data[:1] == b'\xa4' else repr(data[:80])))
        self.out(data)

    def assign_addresses(self):
        for m in self.modules:
            if m.addr == 0xFF:
                m.addr = next(a for a in range(2, 0x80) if all(o.addr != a for o in self.modules))
                log('module %s got address %02X' % (m.dev_id.strip(), m.addr))

    def system_information(self):
        out = b''
        for m in self.modules:
            if m.addr != 0xFF:
                out += bytes([m.addr]) + lv(m.uid) + lv(text(m.dev_id, 20)) + lv(text(m.name())) \
                       + lv(bytes([m.nr, m.max])) + lv(b'\0\0') + lv(bytes([m.cls & 0xFF])) \
                       + lv(text(m.rom)) + lv(text(m.boot_ver))
        return out

    def bits(self, data_tag, n=8):
        v = self.fcts.get(data_tag, 0)
        return bytes((v >> (8 * i)) & 0xFF for i in range(n))

    def rpm(self):
        return 800 + 300 * (1 + math.sin(time.monotonic() / 2)) if self.engine else 0

    # ------------------------------------------------------------ text commands (ESP of the RS1)
    def on_text(self, raw):
        cmd = raw.decode('latin-1')
        key = next((k for k in sorted(TEXT, key=len, reverse=True) if cmd.startswith(k)), None)
        if self.verbose:
            log('>>> %r' % raw[:80])
        arg = raw[len(key or ''):]
        try:
            if key is None:
                raise ValueError('unknown command')
            answer = text(TEXT[key](self, arg[1:] if arg[:1] == b' ' else arg, cmd[len(key):].strip()) or '') + b'\nOK\n'
        except (ValueError, KeyError, IndexError) as e:
            answer = text(str(e).strip("'")) + b'\nNOK\n'
        self.send(answer)

    def seed_sd_card(self):
        buf = io.BytesIO()
        with wave.open(buf, 'wb') as w:            # 0.1 s of a 200 Hz tone, 8 kHz, 8 bit
            w.setnchannels(1), w.setsampwidth(1), w.setframerate(8000)
            w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * 200 * i / 8000)) for i in range(800)))
        now = int(time.time())
        for path, data in (('/sdcard/Demo/e1.wav', buf.getvalue()),       # e1: engine sound (gui.SoundPanel)
                           ('/sdcard/Demo/Demo.kcfg', ENGINE + '\nname:e1;file:/sdcard/Demo/e1.wav;rpm_min:500;rpm:800;'
                                                      'rpm_max:1100;volume:100;breaks:;\n'),
                           ('/sdcard/Demo/tags.cfg', '0x08: [keine, Hupe kurz, Hupe lang, Sirene]\n'),
                           ('/spiffs/globals', 'f001:2:000f\nf10a:2:0050\n')):
            self.write_file(path, text(data), now)
        self.dirs.add('/sdcard/Firmware')

    def write_file(self, path, data, stamp=None):
        parts = path.split('/')
        self.dirs.update('/'.join(parts[:i]) for i in range(2, len(parts)))
        self.files[path] = bytearray(data)
        self.mtime[path] = stamp or int(time.time())

    def config(self): return self.files.get(self.selected, bytearray()).decode('latin-1')


def sd_path(s):
    return '/' + '/'.join(p for p in s.strip().split('/') if p) if s.strip() else '/sdcard'


# ---------------------------------------------------------------- handlers per tag
@tag(0x01, scope=NODE)
def start_io(bus, m, p): bus.io = True
@tag(0x02, scope=NODE)
def stop_io(bus, m, p): bus.io = False
@tag(0x03, 1, MASTER)
def set_timeout(bus, m, p): bus.timeout = p[0]

@tag(0x04, 0, MASTER)
def ping(bus, m, p):
    tlv = lambda t, d: bytes([t, len(d)]) + d
    status = bus.fcts.get(0x01, 0) | bus.engine << 13 | bus.retarder << 40 | bus.load << 43   # the toggles' bits
    out = tlv(0x01, status.to_bytes(8, 'little')) + tlv(0x0E, b'U12.30  1.20 25.0C') \
        + tlv(0x0F, text('%d %s' % (bus.rpm(), 'D' if bus.engine else 'N'))) \
        + tlv(0x10, text(str(bus.volume))) + tlv(0x12, text(str(bus.mp3_volume)))
    for new in (x for x in bus.modules if x.addr == 0xFF):
        out += tlv(0x24, b'\xff' + new.uid)
    return out

@tag(0x05, scope=NODE)
def loop_back(bus, m, p): return p
@tag(0x06, scope=NODE)
def get_device_id(bus, m, p): return text(m.dev_id, 20)

@tag(0x07, scope=NODE)
def reset_module(bus, m, p):
    m.boot = False
    if m is bus.master:
        bus.fcts.clear()
    log('reset %s' % m.label())

@tag(0x08)
def self_test(bus, m, p): log('self test %s: ok' % m.label())
@tag(0x09, scope=NODE)
def check_device_active(bus, m, p): return m.uid

@tag(0x0A, 1, NODE)
def set_address(bus, m, p):
    if p[0] in (0, 0xFE) or any(x.addr == p[0] for x in bus.modules if x is not m):
        raise ValueError('address %02X not free' % p[0])
    log('address %02X -> %02X' % (m.addr, p[0]))
    m.addr = p[0]

@tag(0x0B, 0, MASTER)
def set_all_devices_to_new(bus, m, p):
    for x in bus.modules[1:]:
        x.addr = 0xFF
    log('all modules but the master are new (address FF)')

@tag(0x0C, 0, MASTER)
def find_damaged_modules(bus, m, p): return bytes(x.addr for x in bus.modules if x.boot and x.image is not None)

@tag(0x0D, 1, NODE)
def get_debug_data(bus, m, p):
    if p[0] != 0:
        return b''
    rec = lambda t, d: bytes([t, len(d)]) + d
    return rec(1, b'\xff') + rec(2, b'\xfd') + rec(3, b'\xd9') + rec(4, b'\xe2') + rec(5, b'\x01') + rec(6, b'\x00') \
        + rec(8, b'\x7b') + rec(0x0A, b'') + rec(0x0C, b'\xff') + rec(0x0D, b'\x04') + rec(0x0E, b'\x0f')

@tag(0x10, 0, MASTER)
def master_connect(bus, m, p):
    bus.assign_addresses()
    return bytes([sum(1 for x in bus.modules if x.addr != 0xFF)])

@tag(0x11, 1, MASTER)
def master_connect_and_get_system_information(bus, m, p):
    bus.assign_addresses()
    return bus.system_information()

@tag(0x12, 0, MASTER)
def get_system_information(bus, m, p): return bus.system_information()
@tag(0x13, 2)
def master_flush_output(bus, m, p): log('%s: output %d shows %d' % (m.label(), p[0], p[1]))

@tag(0x14)
def master_get_all_global_settings(bus, m, p):
    return b''.join(lv(number_bytes(n) + bytes([t]) + v) for n, t, v in m.glob)

def record_bytes(items): return b''.join(bytes([n]) + v for n, v in items)

@tag(0x15, 1)
def master_get_all_output_settings(bus, m, p):
    return b''.join(bytes([o]) + lv(record_bytes(m.records[o])) for o in sorted(m.records) if o >= p[0])

@tag(0x16, 2)
def get_output_settings(bus, m, p):
    items = m.records[p[0]]
    k = next(i for i, (n, v) in enumerate(items) if n == SCRIPT)
    if p[1] not in (0, items[k][1][0]):      # another script: its default parameters
        items = items[:k] + fct(p[1], DEFAULTS.get(p[1], []))
    return record_bytes(items)

@tag(0x17)
def get_scripts(bus, m, p): return m.scripts
@tag(0x18, 0, MASTER)
def get_data_tags(bus, m, p): return b''.join(bytes(t) for t in DATA_TAGS)
@tag(0x19)
def get_nr_of_outputs(bus, m, p): return bytes([m.nr, m.max])

@tag(0x1A, 1)
def set_nr_of_outputs(bus, m, p):
    if p[0] > m.max:
        raise ValueError('more outputs than %d' % m.max)
    m.nr = p[0]
    log('%s: %d outputs' % (m.label(), m.nr))

@tag(0x1B, scope=NODE)
def get_device_classification(bus, m, p): return bytes([m.cls & 0xFF, m.cls >> 8])

@tag(0x1C, 2, NODE)
def set_device_classification(bus, m, p):
    m.cls = p[0] | p[1] << 8
    log('%s: class %02X' % (m.label(), m.cls))

@tag(0x1D, 0, MASTER)
def get_set_pwm_mapping_table(bus, m, p):
    if p:
        if len(p) % 7:
            raise ValueError('table of %d bytes' % len(p))
        bus.pwm = bytes(p)
        log('PWM mapping table: %s' % p.hex())
    return bus.pwm

@tag(0x24, scope=NODE)
def get_uid(bus, m, p): return m.uid

@tag(0x25, 4, NODE)
def set_uid(bus, m, p):
    m.uid = bytes(p[:4])
    log('%s: uid %s' % (m.label(), m.uid.hex().upper()))

@tag(0x26, 8, NODE)
def set_uid_secured(bus, m, p):
    if any(a ^ b != 0xFF for a, b in zip(p[:4], p[4:8])):
        raise ValueError('uid and its inverse differ')
    set_uid(bus, m, p)

@tag(0x30, 3)
def set_global_setting(bus, m, p):
    n, rest = (p[0] << 8 | p[1], p[2:]) if p[0] >= 0xF0 else (p[0], p[1:])
    t, value = rest[0], bytes(rest[1:])
    g = next((g for g in m.glob if g[0] == n or (n == 0 and g[1] == 6)), None)
    if g is None:
        g = [n, t, b'']
        m.glob.append(g)
    g[2] = text(value.decode('latin-1'), 32) if t == 6 else value if t in (7, 8, 9) else value[:1]
    log('%s: global setting %d = %s' % (m.label(), g[0], value.decode('latin-1').strip() if t in (6, 8, 9) else value.hex()))

@tag(0x32, 3)
def set_output_setting(bus, m, p):
    item = [i for i in m.records[p[0]] if i[0] != OPTION][p[1]]
    value = bytes(p[2:])
    item[1] = text(value, 32) if item[0] == NAME else value[:3].ljust(3, b'\0') if item[0] in RGB else value[:1]
    log('%s: output %d setting %d (number %d) = %s' % (m.label(), p[0], p[1], item[0], item[1].decode('latin-1').strip()
                                                       if item[0] == NAME else item[1].hex()))

def set_function(m, output, pairs):
    items = m.records[output]
    k = next(i for i, (n, v) in enumerate(items) if n == SCRIPT)
    m.records[output] = items[:k] + pairs
    log('%s: output %d script %d, parameters %s' % (m.label(), output, pairs[0][1][0],
                                                    ' '.join('%d=%d' % (n, v[0]) for n, v in pairs[1:])))

@tag(0x35, 4)
def set_function_for_output(bus, m, p):
    pairs = [[p[i], bytes([p[i + 1]])] for i in range(2, len(p) - 1, 2)]
    if pairs[0][0] != SCRIPT:
        raise ValueError('function settings do not start with the script number')
    set_function(m, p[0], pairs)

@tag(0x36, 3)
def set_function_for_output_plain(bus, m, p): set_function(m, p[0], fct(p[2], p[3:]))
@tag(0x37, 3)
def set_ram_value(bus, m, p): log('%s: output %d setting %d = %d (RAM only)' % (m.label(), p[0], p[1], p[2]))
@tag(0x38, 1)
def set_ir_enabled(bus, m, p): log('%s: infrared %s' % (m.label(), 'on' if p[0] else 'off'))

@tag(0x40, 3, MASTER)
def set_fct_direct(bus, m, p):
    for i in range(0, len(p) - 2, 3):
        t, nr, on = p[i:i + 3]
        mask = 1 << (nr - 1) if nr else 0
        bus.fcts[t] = bus.fcts.get(t, 0) | mask if on else bus.fcts.get(t, 0) & ~mask
        if (t, nr) == (0x01, 0x0E):
            bus.engine = bool(on)
    log('functions: ' + '  '.join('tag %02X: %s' % (t, ' '.join(str(b + 1) for b in range(64) if v >> b & 1) or '-')
                                  for t, v in sorted(bus.fcts.items())))

@tag(0x41, 0, MASTER)
def get_live_data(bus, m, p):
    tlv = lambda t, d: bytes([t, len(d)]) + d
    s = math.sin(time.monotonic())
    word = lambda v: (int(v) & 0xFFFF).to_bytes(2, 'little')
    out = b''.join(tlv(t, bus.bits(t)) for t, d in DATA_TAGS)
    out += tlv(0x44, b''.join(word(1500 + 400 * s * (c < 2)) for c in range(8)))
    out += tlv(0x61, word(250 * s) + word(0) + word(0) + word(0))
    return out + (tlv(0x08, text('rpm %d' % bus.rpm())) if p[:1] == b'\x01' else b'')

@tag(0x42, 0, MASTER)
def get_live_data_sound(bus, m, p):
    return b'\0\0' + text('%.1f %.1f 0 %.1f' % (30 * math.cos(time.monotonic() / 2) * bus.engine, bus.rpm(),
                                                  50 * math.sin(time.monotonic() / 2) * bus.engine))

@tag(0x43, 3, MASTER)
def set_parameter(bus, m, p):
    bus.params[p[0]] = p[1] | p[2] << 8
    log('parameter %d = %d' % (p[0], bus.params[p[0]]))

@tag(0x50, scope=BOOT)
def get_bootloader_active(bus, m, p): return m.uid + bytes([m.cls & 0xFF]) + text(m.dev_id, 20)

@tag(0x51, scope=NODE)
def start_bootloader(bus, m, p):
    m.boot, m.image = True, None
    log('%s: boot loader started' % m.label())

@tag(0x52, scope=NODE)
def leave_bootloader(bus, m, p):
    if m.boot and m.image:
        found = re.search(rb'V\d\.\d\d', bytes(m.image))
        m.rom = found.group().decode() if found else 'V%d.%02d' % divmod(int(m.rom[1]) * 100 + int(m.rom[3:5]) + 1, 100)
        log('%s: %d bytes of firmware written, version %s' % (m.label(), len(m.image), m.rom))
    m.boot, m.image = False, None
    return get_bootloader_active(bus, m, p) + b'\0' + text(m.boot_ver, 5) + text(m.rom, 5)

@tag(0x53, scope=NODE)
def get_bootloader_version(bus, m, p): return text('%s %s' % (m.boot_ver, m.rom))
@tag(0x54, scope=BOOT)
def bootloader_init(bus, m, p): m.image = bytearray()

@tag(0x55, 1, BOOT)
def write_enc(bus, m, p):
    if m.image is None:
        raise ValueError('boot loader not initialised')
    m.image += p

@tag(0x56, scope=BOOT)
def bootloader_verify_flash(bus, m, p): pass
@tag(0x57)
def correct_rom_checksum(bus, m, p): log('%s: ROM checksum corrected' % m.label())

# ---------------------------------------------------------------- text commands: (bus, raw arguments, text arguments)
# Each returns the answer text (None = empty); a ValueError is answered with its message and NOK.
def opened(bus):
    if bus.open is None:
        raise ValueError('no file open')
    return bus.files[bus.open]

def existing(bus, arg):
    if sd_path(arg) not in bus.files:
        raise ValueError('file %s not found' % sd_path(arg))
    return sd_path(arg)

def file_open(bus, raw, arg):
    bus.open, bus.pos, bus.writing = existing(bus, arg), 0, False
    return str(len(bus.files[bus.open]))

def file_read(bus, raw, arg):
    data = opened(bus)[bus.pos:bus.pos + int(arg)]
    bus.pos += len(data)
    return bytes(data)

def file_create(bus, raw, arg):
    bus.open, bus.pos, bus.writing = sd_path(arg), 0, True
    bus.write_file(bus.open, b'')

def file_write(bus, raw, arg):
    opened(bus).extend(raw)
    return str(len(raw))

def file_close(bus, raw, arg):
    if bus.open and bus.writing:
        log('file %s written: %d bytes' % (bus.open, len(bus.files[bus.open])))
    bus.open = None

def file_delete(bus, raw, arg):
    del bus.files[existing(bus, arg)]
    log('file %s deleted' % sd_path(arg))

def file_set_timestamp(bus, raw, arg):
    opened(bus)
    bus.mtime[bus.open] = int(arg)

def file_get_signature(bus, raw, arg): return '%04X' % binascii.crc_hqx(bytes(opened(bus)), 0xFFFF)

def directory_create(bus, raw, arg):
    path = sd_path(arg)
    bus.dirs.update('/'.join(path.split('/')[:i]) for i in range(2, path.count('/') + 2))

def sd_contents(bus, raw, arg):
    d = sd_path(arg)
    if d not in bus.dirs:
        raise ValueError('directory %s not found' % d)
    entries = ['%s:directory' % x.rsplit('/', 1)[1] for x in sorted(bus.dirs) if x.rsplit('/', 1)[0] == d]
    entries += ['%s:file:%d' % (x.rsplit('/', 1)[1], bus.mtime[x]) for x in sorted(bus.files) if x.rsplit('/', 1)[0] == d]
    return ''.join(e + ';' for e in entries)

def select_sound(bus, raw, arg):
    bus.selected = existing(bus, arg)
    log('sound project %s' % bus.selected)

def sound_config(bus, raw, arg):
    cfg = bus.config().strip('\n')
    return cfg if 'g_min_rpm' in cfg else ENGINE + '\n' + cfg

def set_sound(bus, raw, arg):
    """A sound line (name:...;) replaces the line of that sound, engine settings (g_...) are merged."""
    lines = [l for l in bus.config().split('\n') if l]
    if arg.startswith('name:'):
        name = arg.split(';')[0]
        lines = [l for l in lines if l.split(';')[0] != name] + ([] if 'deleted:true' in arg else [arg])
    else:
        g = next((i for i, l in enumerate(lines) if l.startswith('g_')), None)
        old = dict(kv.split(':', 1) for kv in (lines[g] if g is not None else '').split(';') if ':' in kv)
        old.update(kv.split(':', 1) for kv in arg.split(';') if ':' in kv)
        line = ''.join('%s:%s;' % kv for kv in old.items())
        lines = [line] + lines if g is None else lines[:g] + [line] + lines[g + 1:]
    bus.write_file(bus.selected, text('\n'.join(lines) + '\n'))
    log('sound config: %s' % arg[:70])

def start_update(bus, raw, arg):
    version = re.findall(r'(\d)(\d\d)\.bin$', existing(bus, arg))
    if not version:
        raise ValueError('no firmware file')
    bus.esp_fw = '%s.%s' % version[0]
    bus.later.append((time.monotonic() + 1, text('I (31) boot: firmware %s\nFree heap (8): 182344\n' % bus.esp_fw)))
    log('RS1 update from %s, version %s' % (sd_path(arg), bus.esp_fw))
    return 'update started'

def setter(attr, toggle=False):
    def set_(bus, raw, arg):
        setattr(bus, attr, not getattr(bus, attr) if toggle else int(arg))
        log('%s = %s' % (attr, getattr(bus, attr)))
    return set_

def factory_reset(bus, raw, arg):
    bus.master.glob = [list(g) for g in bus.master.factory]
    bus.volume, bus.mp3_volume, bus.pwm = 80, 60, PWM_DEFAULT
    log('RS1 factory settings')

def reply(value): return lambda bus, raw, arg: value(bus) if callable(value) else value

TEXT = {
    'GET_REV': reply('C'), 'GET_FW_VERSION': reply(lambda b: b.esp_fw), 'GET_SN': reply('479801004711'),
    'GET SN': reply('479801004711'), 'GET_ERROR_LOG': reply(lambda b: '\n'.join(b.log_lines)),
    'WRITE_TO_LOG': lambda b, r, a: b.log_lines.append('[I002] ' + a),
    'STOP_MSC': reply(''), 'START_MSC': reply(''), 'START_IO': reply(''), 'STOP_IO': reply(''), 'REINIT': reply(''),
    'SYNC_AUTH': reply(''), 'GET LICENSE_CODES': reply(''), 'GET LIGHTMODES': reply(LIGHT_MODES),
    'GET CHUNK SIZE': reply('4096'), 'GET SELECTED_SOUND': reply(lambda b: b.selected),
    'GET SOUND CONFIG': sound_config, 'SELECT SOUND': select_sound, 'SET SOUND': set_sound,
    'GET SD_CONTENTS': sd_contents, 'DIRECTORY CREATE': directory_create,
    'FILE OPEN': file_open, 'FILE READ': file_read, 'FILE CREATE': file_create, 'FILE WRITE': file_write,
    'FILE CLOSE': file_close, 'FILE DELETE': file_delete, 'FILE SET_TIMESTAMP': file_set_timestamp,
    'FILE GET_SIGNATURE': file_get_signature, 'START UPDATE': start_update,
    'SET VOLUME': setter('volume'), 'SET MP3_VOLUME': setter('mp3_volume'),
    'ENGINE START_STOP': setter('engine', True), 'SETFCT LOAD': setter('load', True),
    'SETFCT RETARDER': setter('retarder', True), 'WERKSEINSTELLUNGEN': factory_reset,
    'RESET_PWM_MAPPING': lambda b, r, a: setattr(b, 'pwm', PWM_DEFAULT),
}


# ---------------------------------------------------------------- the port
def serve(fd, bus):
    """Reads requests from the pseudo-terminal and answers them; never returns."""
    buf, last = bytearray(), time.monotonic()

    def write(data):
        while data:
            data = data[os.write(fd, data):]
    bus.out = write
    while True:
        ready, _, _ = select.select([fd], [], [], 0.005)
        now = time.monotonic()
        if ready:
            buf += os.read(fd, 65536)
            last = now
        for due, data in [x for x in bus.later if x[0] <= now]:
            bus.later.remove((due, data))
            bus.send(data)
        while buf[:1] == b'\xa4':
            n = frame_len(buf)
            if n is not None and len(buf) >= n:
                bus.on_frame(bytes(buf[:n]))
                del buf[:n]
            elif now - last > 0.05:              # frame shorter than its length byte says
                if len(buf) >= 6:
                    bus.send(frame(buf[:3], buf[3], ERR_LENGTH))
                buf.clear()
            else:
                break
        if buf and buf[:1] != b'\xa4' and now - last > 0.03:
            if bus.via == 'rs1' and buf[:1].isalpha():
                bus.on_text(bytes(buf))
            elif bus.verbose:
                log('ignored (no ESP behind the USB interface): %r' % bytes(buf[:40]))
            buf.clear()


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--link', default='/dev/ttyUSB9', help='path of the link to the pseudo-terminal')
    ap.add_argument('--via', choices=('usb', 'rs1'), default='usb', help='what the PC is plugged into')
    ap.add_argument('-v', '--verbose', action='store_true', help='print every frame')
    args = ap.parse_args()
    master, slave = os.openpty()
    tty.setraw(slave)                      # the slave stays open, so the master never sees a hang-up
    if os.path.islink(args.link) and not os.path.exists(args.link):
        os.remove(args.link)               # left over from a stand-in that was killed hard
    os.symlink(os.ttyname(slave), args.link)

    def stop(*_):
        if os.path.islink(args.link) and os.readlink(args.link) == os.ttyname(slave):
            os.remove(args.link)
        sys.exit(0)
    for s in (signal.SIGTERM, signal.SIGINT, signal.SIGHUP):
        signal.signal(s, stop)
    log(args.link)
    try:
        serve(master, Bus(args.via, args.verbose))
    finally:
        stop()

if __name__ == '__main__':
    main()
