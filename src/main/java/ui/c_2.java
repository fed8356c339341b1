package ui;

import card.reader.SignalHandler;

/**
 * Assembles received bits into bytes and frames, handing completed frames
 * over through a pair of swapped buffers.
 */
public final class c_2 {


    public enum a_2 {
        IDLE, PREAMBLE, DATA
    }

    public static final byte[] C = new byte[]{
            (byte) 0xB7, 0x41, (byte) 0xB0, 0x44};

    // Decoding mode
    public b_2.b_3 m;
    // Registered handlers
    public SignalHandler[] p;

    // Whether the first byte is available
    public boolean B;
    // First byte of the current frame
    public byte A;

    // Current state
    public a_2 a = a_2.IDLE;
    // Output sample rate, in Hz
    public int n;

    // The two frame buffers
    public byte[] d = new byte[2048];
    public byte[] e = new byte[2048];
    // Buffer being filled
    public byte[] f = this.d;
    // Buffer holding the completed frame
    public byte[] g = null;
    // Index of the byte being filled
    public int h = 0;
    // Length of the completed frame
    public int i = 0;
    // Mask of the next bit within the current byte
    public byte l = (byte) (0x80);
    // Whether a completed frame is waiting
    public boolean c = false;

    // Input sample rate, in Hz
    public int o;
    // Output to input rate ratio
    public double b;
    public int j = 0, k = 0;

    // Timing thresholds derived from the rate ratio
    public double q, r, s, t, u, v, w, x, y, z;

    /**
     * Constructor
     *
     * @param mode       The mode of the decoder
     * @param inputRate  The input sample rate, in Hz
     * @param outputRate The output sample rate, in Hz; only 16000 replaces the default of 44100
     * @param handlers   The handlers to use while processing data
     */
    public c_2(b_2.b_3 mode, int inputRate,
               int outputRate,
               SignalHandler[] handlers) {
        this.p = handlers;
        a(mode);
        // Must be set before d() because d() divides it by the input rate.
        this.n = 44100;
        d(inputRate);
        // Any other output rate keeps 44100.
        if (outputRate == 16000)
            e(outputRate);
        s();
    }

    /**
     * Set the mode of the decoder
     *
     * @param mode The new mode
     */
    public void a(final b_2.b_3 mode) {
        this.m = mode;
    }

    /**
     * Set the input rate
     *
     * @param sampleRate The new sample rate, in Hz
     */
    public void d(int sampleRate) {
        this.o = sampleRate;
        // An input rate of 0 makes this ratio infinite.
        this.b = this.n / (double) this.o;
        r();
    }

    /**
     * Set the output rate
     *
     * @param sampleRate The new sample rate, in Hz
     */
    public void e(int sampleRate) {
        this.n = sampleRate;
        this.b = this.n / (double) this.o;
        r();
    }

    /**
     * Set the decoder to a new state
     *
     * @param newState The new state
     */
    public void b(a_2 newState) {
        // Setting the current state again changes nothing, including counters.
        if (newState == this.a)
            return;
        final a_2 previous = this.a;
        this.a = newState;
        if (newState == a_2.PREAMBLE) {
            this.c = false;
            this.j = 0;
            this.k = 0;
            this.h = 0;
            this.l = (byte) (0x80);
        } else if (newState == a_2.IDLE) {
            // In SILENCE mode a frame completes when DATA falls back to IDLE.
            if (this.m == b_2.b_3.SILENCE) {
                // If a frame is still waiting, the bytes just received are discarded instead of
                // overwriting it.
                if (previous == a_2.DATA && this.c == false) {
                    if (this.f == this.d) {
                        this.f = this.e;
                        this.g = this.d;
                    } else {
                        this.f = this.d;
                        this.g = this.e;
                    }
                    this.c = true;
                    // Frame length is the number of complete bytes; a partly filled last byte is
                    // dropped.
                    this.i = this.h;
                    this.h = 0;
                    this.l = (byte) (0x80);
                }
            }
            // Position and mask reset on every return to IDLE.
            this.h = 0;
            this.l = (byte) (0x80);
        } else if (newState == a_2.DATA) {
            this.A = 0;
            this.B = false;
        }
    }

    /**
     * Add a bit to the queue
     *
     * @param bit The bit to add
     */
    public void c(byte bit) {


        // Any value other than 0 or 1 leaves the bit as it was but still advances the mask.
        if (bit == 0)
            this.f[this.h] &= ~this.l;
        else if (bit == 1)
            this.f[this.h] |= this.l;

        // Masking stops sign extension: 0x80 is -128, and -128 >> 1 is -64, but & 127 gives 0x40.
        this.l = (byte) ((this.l >> 1) & 127);

        if (this.h < 2) {

            if (this.h == 0) {
                this.A = 0;
                this.B = false;
            } else if (this.h == 1) {
                // Keeps the first byte available once it is complete.
                this.A = this.f[0];
                this.B = true;
            }
        }

        if (this.l == 0) {
            this.l = (byte) (0x80);
            // Capped at the last index, so frames longer than 2048 bytes keep overwriting the
            // final byte.
            if (this.h < 2047)
                this.h++;

            // In LENGTH mode frame completion is checked after every full byte.
            if (this.m == b_2.b_3.LENGTH && this.p != null) {
                q();
            }
        }
    }

    /**
     * Take the completed frame
     *
     * @return A copy of the completed frame
     */
    public byte[] f() {
        // Only valid after a frame completed; g stays null until the first swap.
        final byte[] output = new byte[this.i];
        System.arraycopy(this.g, 0, output, 0, this.i);
        // Clearing this lets the next frame be stored.
        this.c = false;

        this.B = false;
        this.A = 0;

        return output;
    }

    /**
     * The current state of the receiver
     *
     * @return The state of the receiver (IDLE, PREAMBLE or DATA)
     */
    public a_2 g() {
        return this.a;
    }

    /**
     * The mode the receiver is operating in
     *
     * @return The mode the decoder is running in
     */
    public b_2.b_3 h() {
        return this.m;
    }

    public double i() {
        return this.b;
    }

    public double j() {
        return this.q;
    }

    public double k() {
        return this.r;
    }

    public double l() {
        return this.u;
    }

    public double m() {
        return this.v;
    }

    public double n() {
        return this.w;
    }

    public double o() {
        return this.x;
    }

    public double p() {
        return this.y;
    }

    /**
     * Check the byte count reached in LENGTH mode and complete the frame once
     * its expected length has been received.
     *
     * @return Whether a frame was completed
     */
    public final boolean q() {

        if (this.h == 1) {
            // Throws a NullPointerException whenever a handler is registered
            if (this.p.length > 0) {
                throw null;
            }
            b(a_2.IDLE);
        }
        else if (this.h == 4) {
            // Throws a NullPointerException whenever a handler is registered
            if (this.p.length > 0) {
                throw null;
            }
        }
        else if (this.h > 4) {
            // Completes once the byte count reaches k + j.
            if (this.h >= (this.k + this.j)) {
                // q() runs only in LENGTH mode, so b() here only resets position and mask; the
                // swap is done below.
                b(a_2.IDLE);
                // A frame still waiting causes this one to be discarded and false to be returned.
                if (this.c == false) {
                    if (this.f == this.d) {
                        this.f = this.e;
                        this.g = this.d;
                    } else {
                        this.f = this.d;
                        this.g = this.e;
                    }
                    this.c = true;

                    this.h = 0;
                    this.l = (byte) (0x80);
                    this.i = this.k + this.j;
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Recalculate the timing thresholds as fractions and multiples of the bit length.
     */
    public final void r() {
        // Example: 44100 Hz out and 22050 Hz in give a ratio of 2, so q is 0.5, w 2.5 and z 12.
        this.q = i() * 0.25;
        this.r = i() * 0.4;
        this.s = i() * 0.45;
        this.t = i() * 0.55;
        this.u = i() * 0.6;
        this.v = i() * 0.75;
        this.w = i() * 1.25;
        this.x = i() * 1.75;
        this.y = i() * 2.25;
        this.z = i() * 6.0;
    }

    /**
     * Discards any waiting frame and starts with fresh buffers.
     */
    public void s() {
        this.a = a_2.IDLE;

        this.d = new byte[2048];
        this.e = new byte[2048];
        this.f = this.d;
        this.g = null;
        this.h = 0;
        this.i = 0;
        this.l = (byte) (0x80);
        this.c = false;
        this.j = 0;
        this.k = 0;
        this.A = 0;
        this.B = false;
    }
}
