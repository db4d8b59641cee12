package app.main.phone.child.baby.callback;

import com.youku.phone.child.dto.BabyInfoDTO;

/** Told when the baby info changes (null when there is none). */
public interface BabyInfoListener {
    void onBabyInfoChanged(BabyInfoDTO babyInfo);
}
