package com.renvomex.searchsdk.new_arch.cell.program;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgramItemVTest {

    @Test
    public void aClickOnAProgramWithoutSpmOrPosterIsTracked() throws Exception {
        ProgramItemV itemView = new ProgramItemV(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.soku_item_program_view, null));
        SearchResultProgramDTO program = new SearchResultProgramDTO();
        Method uploadTrack = ProgramItemV.class.getDeclaredMethod("uploadTrack", SearchResultProgramDTO.class, View.class);
        uploadTrack.setAccessible(true);
        uploadTrack.invoke(itemView, program, itemView.getRenderView());
        assertTrue(program.trackInfoStr.contains("search_from"));
    }
}
