package com.alibaba.vase.v2.petals.headertheatre.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.zalnorix.item.GenericItem;

import com.youku.arch.v2.pom.BasicItemValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderTheatreModelTest {

    @Test
    public void anItemWithoutADataMapStillParsesItsTitle() {
        // an item value parsed without any data map
        BasicItemValue value = new BasicItemValue();
        value.title = "Theatre";
        GenericItem<BasicItemValue> item = new GenericItem<>(null);
        item.mProperty = value;

        HeaderTheatreModel model = new HeaderTheatreModel();
        model.parseModel(item);

        assertEquals("Theatre", model.getTitle());
        assertFalse(model.isBottomRoundCorner());
    }
}
