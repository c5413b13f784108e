package com.app.android.speakenglish.recorderfeature;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int av_colors = 0x7e010000;

        private array() {
        }
    }

    public static final class attr {
        public static final int av_backgroundColor = 0x7e020000;
        public static final int av_bubblesPerLayer = 0x7e020001;
        public static final int av_bubblesRandomizeSizes = 0x7e020002;
        public static final int av_bubblesSize = 0x7e020003;
        public static final int av_layersCount = 0x7e020004;
        public static final int av_wavesColors = 0x7e020005;
        public static final int av_wavesCount = 0x7e020006;
        public static final int av_wavesFooterHeight = 0x7e020007;
        public static final int av_wavesHeight = 0x7e020008;

        private attr() {
        }
    }

    public static final class color {
        public static final int av_color1 = 0x7e030000;
        public static final int av_color2 = 0x7e030001;
        public static final int av_color3 = 0x7e030002;
        public static final int av_color4 = 0x7e030003;
        public static final int av_color_bg = 0x7e030004;
        public static final int colorPrimaryDark = 0x7e030005;

        private color() {
        }
    }

    public static final class dimen {
        public static final int aar_bubble_size = 0x7e040000;
        public static final int aar_footer_height = 0x7e040001;
        public static final int aar_wave_height = 0x7e040002;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aar_ic_check = 0x7e050000;
        public static final int aar_ic_clear = 0x7e050001;
        public static final int aar_ic_pause = 0x7e050002;
        public static final int aar_ic_play = 0x7e050003;
        public static final int aar_ic_rec = 0x7e050004;
        public static final int aar_ic_restart = 0x7e050005;
        public static final int aar_ic_stop = 0x7e050006;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_save = 0x7e060000;
        public static final int content = 0x7e060001;
        public static final int play = 0x7e060002;
        public static final int record = 0x7e060003;
        public static final int restart = 0x7e060004;
        public static final int status = 0x7e060005;
        public static final int timer = 0x7e060006;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_audio_recorder = 0x7e070000;
        public static final int activity_recorder = 0x7e070001;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_audio_recorder = 0x7e080000;

        private menu() {
        }
    }

    public static final class raw {
        public static final int av_workaround_1min = 0x7e090000;

        private raw() {
        }
    }

    public static final class string {
        public static final int aar_paused = 0x7e0a0000;
        public static final int aar_playing = 0x7e0a0001;
        public static final int aar_recording = 0x7e0a0002;
        public static final int aar_save = 0x7e0a0003;
        public static final int app_name = 0x7e0a0004;
        public static final int av_app_name = 0x7e0a0005;

        private string() {
        }
    }

    public static final class styleable {
        public static final int GLAudioVisualizationView_av_backgroundColor = 0x00000000;
        public static final int GLAudioVisualizationView_av_bubblesPerLayer = 0x00000001;
        public static final int GLAudioVisualizationView_av_bubblesRandomizeSizes = 0x00000002;
        public static final int GLAudioVisualizationView_av_bubblesSize = 0x00000003;
        public static final int GLAudioVisualizationView_av_layersCount = 0x00000004;
        public static final int GLAudioVisualizationView_av_wavesColors = 0x00000005;
        public static final int GLAudioVisualizationView_av_wavesCount = 0x00000006;
        public static final int GLAudioVisualizationView_av_wavesFooterHeight = 0x00000007;
        public static final int GLAudioVisualizationView_av_wavesHeight = 0x00000008;
        public static final int[] GLAudioVisualizationView =
                {
                        0x7e020000, 0x7e020001, 0x7e020002, 0x7e020003,
                        0x7e020004, 0x7e020005, 0x7e020006, 0x7e020007,
                        0x7e020008
                };

        private styleable() {
        }
    }
}
